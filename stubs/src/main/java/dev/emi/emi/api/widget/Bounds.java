// Stand-in for EMI's Bounds: a rectangle.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
    public boolean contains(final int px, final int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
