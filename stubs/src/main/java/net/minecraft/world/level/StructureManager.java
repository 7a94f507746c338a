// Stand-in for Minecraft's StructureManager: the structure lookup handed to pieces; nothing here reads from it.
package net.minecraft.world.level;

public final class StructureManager {
}
