// Stand-in for GregTech CEu's GTDataComponents: its item data component types.
package com.gregtechceu.gtceu.data.item;

import com.gregtechceu.gtceu.common.item.datacomponents.DataItem;
import net.minecraft.core.component.DataComponentType;

public final class GTDataComponents {
    public static final DataComponentType<DataItem> DATA_ITEM = DataComponentType.<DataItem>builder().build();
    /** The configuration a programmed circuit is set to. */
    public static final DataComponentType<Integer> CIRCUIT_CONFIG = DataComponentType.<Integer>builder().build();

    private GTDataComponents() {
    }
}
