// Stand-in for Minecraft's RandomState: the noise settings of a generator; nothing is generated from noise here.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
