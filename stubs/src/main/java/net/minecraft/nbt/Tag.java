// Stand-in for Minecraft's NBT Tag: a node of the NBT tree (compound, string or number).
package net.minecraft.nbt;

public interface Tag {
}
