// Stand-in for TFMG's TFMGBlockEntities: the registered block entity types of TFMG's generators and engines, by id.
package com.drmangotea.tfmg.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class TFMGBlockEntities {
    /**
     * These holders only refer to tfmg ids; this stub registers nothing, so each resolves only if
     * a type is registered under that id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> GENERATOR = type("generator");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> ROTOR = type("rotor");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> STATOR = type("stator");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> REGULAR_ENGINE = type("regular_engine");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> RADIAL_ENGINE = type("radial_engine");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> TURBINE_ENGINE = type("turbine_engine");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> ACCUMULATOR = type("accumulator");

    private TFMGBlockEntities() {
    }

    private static DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> type(final String name) {
        return DeferredHolder.create(Registries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tfmg", name));
    }
}
