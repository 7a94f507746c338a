// Stand-in for Backpacked's ModAugmentTypes: the registered augment kinds.
package com.mrcrayfish.backpacked.core;

import com.mrcrayfish.backpacked.common.augment.AugmentType;
import com.mrcrayfish.backpacked.common.augment.impl.ImmortalAugment;
import com.mrcrayfish.backpacked.common.augment.impl.QuiverlinkAugment;
import com.mrcrayfish.backpacked.common.augment.impl.ReforgeAugment;
import java.util.function.Supplier;

/**
 * Each supplier returns one fixed AugmentType made at class load, with no registry behind it.
 */
public final class ModAugmentTypes {
    public static final Supplier<AugmentType<ImmortalAugment>> IMMORTAL = type("immortal", ImmortalAugment.class);
    public static final Supplier<AugmentType<QuiverlinkAugment>> QUIVERLINK = type("quiverlink", QuiverlinkAugment.class);
    public static final Supplier<AugmentType<ReforgeAugment>> REFORGE = type("reforge", ReforgeAugment.class);

    private ModAugmentTypes() {
    }

    private static <T> Supplier<AugmentType<T>> type(final String id, final Class<T> augment) {
        final AugmentType<T> type = new AugmentType<>(id, augment);
        return () -> type;
    }
}
