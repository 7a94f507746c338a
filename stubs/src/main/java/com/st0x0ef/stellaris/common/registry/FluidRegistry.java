// Stand-in for Stellaris's FluidRegistry: its fluids, such as oxygen.
package com.st0x0ef.stellaris.common.registry;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidRegistry {
    private static final Fluid OXYGEN = Registry.register(BuiltInRegistries.FLUID,
            ResourceLocation.fromNamespaceAndPath("stellaris", "oxygen"), new Fluid());
    public static final Supplier<Fluid> OXYGEN_STILL = () -> OXYGEN;

    private FluidRegistry() {
    }
}
