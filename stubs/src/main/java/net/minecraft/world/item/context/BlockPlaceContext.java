// Stand-in for Minecraft's BlockPlaceContext: a block placement, here only the face of the clicked block.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public class BlockPlaceContext {
    private final Direction clickedFace;

    public BlockPlaceContext(final Direction clickedFace) {
        this.clickedFace = clickedFace;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }
}
