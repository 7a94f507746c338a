// Stand-in for Minecraft's WorldGenLevel: the level that features and structure pieces write into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    /** A generation region refuses writes outside its chunks; a whole level accepts every position. */
    default boolean ensureCanWrite(final BlockPos pos) {
        return true;
    }
}
