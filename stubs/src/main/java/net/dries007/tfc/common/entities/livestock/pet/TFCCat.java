// Stand-in for TFC's TFCCat: TFC's own cat.
package net.dries007.tfc.common.entities.livestock.pet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class TFCCat extends PathfinderMob {
    public TFCCat(final Level level) {
        super(level);
    }
}
