// Stand-in for Stellaris's DataComponentsRegistry: its item components, such as a suit's fluid tanks.
package com.st0x0ef.stellaris.common.registry;

import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;

public final class DataComponentsRegistry {
    private static final DataComponentType<FluidAmountMapDataComponent> FLUID_LIST_TYPE =
            DataComponentType.<FluidAmountMapDataComponent>builder().build();
    public static final Supplier<DataComponentType<FluidAmountMapDataComponent>> FLUID_LIST = () -> FLUID_LIST_TYPE;

    private DataComponentsRegistry() {
    }
}
