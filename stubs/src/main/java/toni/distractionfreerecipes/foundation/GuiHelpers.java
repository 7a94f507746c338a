// Stand-in for Distraction Free Recipes' GuiHelpers: the show/hide recipes buttons under the search box.
package toni.distractionfreerecipes.foundation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

/**
 * Both buttons only draw their label text 20 pixels above searchBounds and store it in lastLabel;
 * only the show button also sets lastHelp.
 */
public final class GuiHelpers {
    public static Rect2i searchBounds = new Rect2i(100, 200, 160, 18);
    public static String lastHelp;
    public static String lastLabel;

    private GuiHelpers() {
    }

    public static void drawShowRecipesButton(final GuiGraphics graphics) {
        lastHelp = "Search to View Recipes";
        lastLabel = "Show Recipes";
        final Rect2i bounds = getShowRecipesBounds();
        graphics.drawString(Minecraft.getInstance().font, Component.literal(lastLabel), bounds.getX(), bounds.getY(),
                0xFFFFFF, false);
    }

    public static void drawHideRecipesButton(final GuiGraphics graphics) {
        lastLabel = "Hide Recipes";
        final Rect2i bounds = getHideRecipesBounds();
        graphics.drawString(Minecraft.getInstance().font, Component.literal(lastLabel), bounds.getX(), bounds.getY(),
                0xFFFFFF, false);
    }

    public static Rect2i getShowRecipesBounds() {
        return new Rect2i(searchBounds.getX() + searchBounds.getWidth() / 2 - 40, searchBounds.getY() - 20, 80, 16);
    }

    public static Rect2i getHideRecipesBounds() {
        return new Rect2i(searchBounds.getX() + searchBounds.getWidth() - 60, searchBounds.getY() - 20, 60, 16);
    }
}
