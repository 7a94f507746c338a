// Stand-in for EMI's Widget: something drawn on a recipe page that may take clicks.
package dev.emi.emi.api.widget;

import net.minecraft.client.gui.GuiGraphics;

public abstract class Widget {
    public abstract Bounds getBounds();

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float delta);

    public boolean mouseClicked(final int mouseX, final int mouseY, final int button) {
        return false;
    }
}
