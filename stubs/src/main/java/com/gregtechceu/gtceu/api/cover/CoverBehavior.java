// Stand-in for GregTech CEu's CoverBehavior: a cover on one side of a coverable holder.
package com.gregtechceu.gtceu.api.cover;

import com.gregtechceu.gtceu.api.capability.ICoverable;
import net.minecraft.core.Direction;

public abstract class CoverBehavior {
    public final ICoverable coverHolder;
    public final Direction attachedSide;

    protected CoverBehavior(final ICoverable coverHolder, final Direction attachedSide) {
        this.coverHolder = coverHolder;
        this.attachedSide = attachedSide;
    }
}
