// Stand-in for Create: Subsea's mod class: registers the electrolyzer's block entity type and its FE capability.
package com.maxenonyme.createsubmarine;

import java.util.Set;

import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CreateSubmarine {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "createsubmarine");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> ELECTROLYZER =
            DeferredHolder.create(Registries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("createsubmarine", "electrolyzer"));

    static {
        BLOCK_ENTITIES.register("electrolyzer", () -> new BlockEntityType<>(
                (pos, state) -> new ElectrolyzerBlockEntity(ELECTROLYZER.get(), pos, state), Set.of()));
    }

    public CreateSubmarine(final IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
        modBus.addListener(CreateSubmarine::registerCapabilities);
    }

    @SuppressWarnings("unchecked")
    public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                (BlockEntityType<ElectrolyzerBlockEntity>) (BlockEntityType<?>) ELECTROLYZER.get(),
                CreateSubmarine::lambda$registerCapabilities$96);
    }

    static IEnergyStorage lambda$registerCapabilities$96(final ElectrolyzerBlockEntity electrolyzer, final Direction side) {
        if (electrolyzer.getLevel() == null) {
            return null;
        }
        return electrolyzer.energyStorage;
    }
}
