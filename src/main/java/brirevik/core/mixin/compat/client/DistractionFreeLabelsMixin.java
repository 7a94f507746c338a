/*
 * Swaps the hardcoded English button texts of Distraction Free Recipes for translations and
 * resizes the returned button bounds to fit them. The show button stays centred on the search
 * bounds and the hide button keeps its right edge. Both are kept within the scaled screen width.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.language.I18n;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(
        targets = "toni.distractionfreerecipes.foundation.GuiHelpers",
        remap = false
)
public abstract class DistractionFreeLabelsMixin {
    /**
     * Read when centring the show button, so it must be set before getShowRecipesBounds runs.
     */
    @Shadow
    public static Rect2i searchBounds;

    @ModifyConstant(
            method = "drawShowRecipesButton",
            constant = @Constant(stringValue = "Search to View Recipes")
    )
    private static String brirevik$localizeSearchHelp(final String ignored) {
        return I18n.get("emi.brirevik.dfr_search");
    }

    @ModifyConstant(
            method = "drawShowRecipesButton",
            constant = @Constant(stringValue = "Show Recipes")
    )
    private static String brirevik$localizeShowControl(final String ignored) {
        return I18n.get("emi.brirevik.dfr_show");
    }

    @ModifyConstant(
            method = "drawHideRecipesButton",
            constant = @Constant(stringValue = "Hide Recipes")
    )
    private static String brirevik$localizeHideControl(final String ignored) {
        return I18n.get("emi.brirevik.dfr_hide");
    }

    @ModifyReturnValue(method = "getShowRecipesBounds", at = @At("RETURN"))
    private static Rect2i brirevik$sizeTranslatedShowControl(final Rect2i bounds) {
        int width = brirevik$labelWidth("emi.brirevik.dfr_show", bounds.getWidth());
        // With search x 100, search width 80 and label width 60, x is 100 + 40 - 30 = 110.
        int x = searchBounds.getX() + searchBounds.getWidth() / 2 - width / 2;
        return brirevik$fit(bounds, x, width);
    }

    @ModifyReturnValue(method = "getHideRecipesBounds", at = @At("RETURN"))
    private static Rect2i brirevik$sizeTranslatedHideControl(final Rect2i bounds) {
        int width = brirevik$labelWidth("emi.brirevik.dfr_hide", bounds.getWidth());
        // The right edge stays put: original x 200, width 50 and new width 70 give x 180.
        return brirevik$fit(bounds, bounds.getX() + bounds.getWidth() - width, width);
    }

    private static int brirevik$labelWidth(final String key, final int defaultWidth) {
        // The result is the translated text width plus 12 pixels of padding, but never narrower
        // than the original width.
        return Math.max(defaultWidth, Minecraft.getInstance().font.width(I18n.get(key)) + 12);
    }

    private static Rect2i brirevik$fit(final Rect2i bounds, final int x, final int width) {
        int screenWidth = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int clampedWidth = Math.min(width, screenWidth);
        // Width is capped at the screen width, then x is pulled into 0..screenWidth - width. On a
        // 320-wide screen, width 70 at x 300 moves to x 250.
        int clampedX = Math.max(0, Math.min(x, screenWidth - clampedWidth));
        return new Rect2i(clampedX, bounds.getY(), clampedWidth, bounds.getHeight());
    }
}
