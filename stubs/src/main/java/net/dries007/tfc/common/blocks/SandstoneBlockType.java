// Stand-in for TFC's SandstoneBlockType: the sandstone finishes.
package net.dries007.tfc.common.blocks;

public enum SandstoneBlockType {
    RAW, SMOOTH, CUT
}
