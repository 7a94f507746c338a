// Stand-in for Minecraft's AbstractWidget: a GUI element with a position, a size and hover state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected int width;
    protected int height;
    protected boolean isHovered;

    public AbstractWidget(final int x, final int y, final int width, final int height, final Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isHovered() {
        return isHovered;
    }

    /** Updates the hover state from the mouse position, then draws the widget. */
    public void render(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
