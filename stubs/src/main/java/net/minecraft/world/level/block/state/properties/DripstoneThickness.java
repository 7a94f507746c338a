// Stand-in for Minecraft's DripstoneThickness: the segments of a pointed dripstone column.
package net.minecraft.world.level.block.state.properties;

public enum DripstoneThickness {
    TIP_MERGE,
    TIP,
    FRUSTUM,
    MIDDLE,
    BASE
}
