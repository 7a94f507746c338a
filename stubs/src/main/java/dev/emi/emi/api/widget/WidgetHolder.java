// Stand-in for EMI's WidgetHolder: collects the widgets of a recipe page.
package dev.emi.emi.api.widget;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public interface WidgetHolder {
    <T extends Widget> T add(T widget);

    void addSlot(EmiIngredient ingredient, int x, int y);

    void addText(FormattedCharSequence text, int x, int y, int color, boolean shadow);

    void addTooltipText(List<Component> text, int x, int y, int width, int height);
}
