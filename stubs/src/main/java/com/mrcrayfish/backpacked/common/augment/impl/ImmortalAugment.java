// Stand-in for Backpacked's ImmortalAugment: a backpack's totems protect its wearer.
package com.mrcrayfish.backpacked.common.augment.impl;

public record ImmortalAugment() {
}
