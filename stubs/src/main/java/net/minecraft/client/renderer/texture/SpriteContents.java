// Stand-in for Minecraft's SpriteContents (with Steam 'n' Rails' IPotentiallyInvisibleSpriteContents, which its
// mixin adds, folded in): a sprite's mip levels and its upload into the atlas; uploads are counted here.
package net.minecraft.client.renderer.texture;

import com.railwayteam.railways.mixin_interfaces.IPotentiallyInvisibleSpriteContents;

public class SpriteContents implements IPotentiallyInvisibleSpriteContents, AutoCloseable {
    public int mipLevels;
    public int uploads;
    public boolean visible = true;
    public boolean closed;

    public void increaseMipLevel(final int level) {
        mipLevels = level;
    }

    public void uploadFirstFrame(final int x, final int y) {
        uploads++;
    }

    @Override
    public void railways$uploadFrame(final boolean visible) {
        if (closed) {
            throw new IllegalStateException("Sprite already closed");
        }
        this.visible = visible;
        uploads++;
    }

    @Override
    public void close() {
        closed = true;
    }
}
