// Stand-in for Minecraft's PathfinderMob: a mob that walks paths (animals, villagers).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(final Level level) {
        super(level);
    }
}
