// Stand-in for Minecraft's GuiGraphics: the GUI drawing calls; there is no screen here, so they draw nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void fill(final int minX, final int minY, final int maxX, final int maxY, final int color) {
    }

    /** Returns the x where the text ends; with no font metrics here, the start x. */
    public int drawString(final Font font, final Component text, final int x, final int y, final int color,
            final boolean dropShadow) {
        return x;
    }

    public int drawString(final Font font, final net.minecraft.util.FormattedCharSequence text, final int x,
            final int y, final int color, final boolean dropShadow) {
        return x;
    }

    public void renderTooltip(final Font font, final Component text, final int mouseX, final int mouseY) {
    }
}
