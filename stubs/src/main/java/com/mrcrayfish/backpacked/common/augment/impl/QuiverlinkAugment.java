// Stand-in for Backpacked's QuiverlinkAugment: a backpack's arrows feed its wearer's bow.
package com.mrcrayfish.backpacked.common.augment.impl;

public record QuiverlinkAugment() {
}
