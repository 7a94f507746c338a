// Stand-in for TFC's SandBlockType: the sand colours.
package net.dries007.tfc.common.blocks.soil;

public enum SandBlockType {
    BROWN, WHITE, BLACK, RED, YELLOW, GREEN, PINK
}
