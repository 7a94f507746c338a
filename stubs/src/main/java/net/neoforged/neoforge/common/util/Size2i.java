// Stand-in for NeoForge's Size2i: an immutable width and height.
package net.neoforged.neoforge.common.util;

public class Size2i {
    public final int width;
    public final int height;

    public Size2i(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
