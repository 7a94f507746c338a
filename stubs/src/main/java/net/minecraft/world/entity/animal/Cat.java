// Stand-in for Minecraft's Cat: the vanilla cat.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Cat extends PathfinderMob {
    public Cat(final Level level) {
        super(level);
    }
}
