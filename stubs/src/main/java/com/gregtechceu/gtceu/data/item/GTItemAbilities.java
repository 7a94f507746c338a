// Stand-in for GregTech CEu's GTItemAbilities: the tool actions of its tools.
package com.gregtechceu.gtceu.data.item;

import net.neoforged.neoforge.common.ItemAbility;

public final class GTItemAbilities {
    public static final ItemAbility MALLET_CONFIGURE = ItemAbility.get("mallet_configure");

    private GTItemAbilities() {
    }
}
