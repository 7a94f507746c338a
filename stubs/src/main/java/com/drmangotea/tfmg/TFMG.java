// Stand-in for TFMG's mod class: registers the TFMG block entity types that createch2core gives capabilities to.
package com.drmangotea.tfmg;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TFMG {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "tfmg");

    static {
        for (final var name : new String[] {"generator", "rotor", "stator", "regular_engine", "radial_engine",
                "turbine_engine"}) {
            BLOCK_ENTITIES.register(name, () -> new BlockEntityType<>((pos, state) -> null, Set.of()));
        }
    }

    public TFMG(final IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
