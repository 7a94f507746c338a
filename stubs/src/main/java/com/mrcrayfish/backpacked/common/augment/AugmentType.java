// Stand-in for Backpacked's AugmentType: the kind of an augment a backpack can carry.
package com.mrcrayfish.backpacked.common.augment;

public record AugmentType<T>(String id, Class<T> augmentClass) {
}
