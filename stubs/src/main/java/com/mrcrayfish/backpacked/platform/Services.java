// Stand-in for Backpacked's Services: the loader-specific helpers; PLATFORM answers item questions.
package com.mrcrayfish.backpacked.platform;

import net.minecraft.world.item.ItemStack;

public final class Services {
    public static final Platform PLATFORM = new Platform();

    private Services() {
    }

    public static final class Platform {
        public boolean isRepairable(final ItemStack stack) {
            return stack.isDamageableItem();
        }
    }
}
