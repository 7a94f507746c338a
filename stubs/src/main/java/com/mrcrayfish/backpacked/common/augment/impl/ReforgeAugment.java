// Stand-in for Backpacked's ReforgeAugment: experience mends a backpack's mending items.
package com.mrcrayfish.backpacked.common.augment.impl;

public record ReforgeAugment() {
}
