// Stand-in for Minecraft's LeashFenceKnotEntity: the knot of a leash tied to a block.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class LeashFenceKnotEntity extends Entity {
    public LeashFenceKnotEntity(final Level level, final BlockPos pos) {
        super(level);
        setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }
}
