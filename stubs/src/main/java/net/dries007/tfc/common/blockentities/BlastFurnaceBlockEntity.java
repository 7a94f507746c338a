// Stand-in for TFC's BlastFurnaceBlockEntity: melts its stored charge while lit; lighting needs an unlit furnace
// holding a charge.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike TFC's blast furnace, this one is no block entity, and its only state is a stock count
 * that lit ticks lower.
 */
public class BlastFurnaceBlockEntity {
    private int stock;
    private boolean lit;

    public BlastFurnaceBlockEntity(final int stock) {
        this.stock = stock;
    }

    public static void serverTick(final Level level, final BlockPos pos, final BlockState state,
                                  final BlastFurnaceBlockEntity furnace) {
        if (furnace.lit && furnace.stock > 0) furnace.stock--;
    }

    public void onCalendarUpdate(final long ticks) {
        if (lit) stock = (int) Math.max(0, stock - ticks);
    }

    public boolean light(final Level level, final BlockPos pos, final BlockState state) {
        if (lit || stock <= 0) {
            return false;
        }
        lit = true;
        return true;
    }

    public int stock() {
        return stock;
    }
}
