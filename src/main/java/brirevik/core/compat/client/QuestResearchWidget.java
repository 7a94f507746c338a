/*
 * Shows a quest-completion research method inside Researchd's research screen. register puts this
 * widget's constructor into Researchd's client widget map under the method's ID. The widget is a
 * fixed box with a translated label and, while hovered, a tooltip keyed by the method's quest.
 */
package brirevik.core.compat.client;

import com.portingdeadmods.researchd.ResearchdClient;
import com.portingdeadmods.researchd.api.client.widgets.AbstractResearchInfoWidget;
import com.portingdeadmods.researchd.client.screens.lib.widgets.WidgetConstructor;

import brirevik.core.compat.QuestCompletedResearchMethod;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.util.Size2i;

/**
 * Client-only display for FTB Quest research.
 */
public final class QuestResearchWidget extends AbstractResearchInfoWidget<QuestCompletedResearchMethod> {
    public QuestResearchWidget(int x, int y, QuestCompletedResearchMethod method) {
        super(x, y, method);
    }

    /**
     * Must run on the client before a quest method is displayed, or Researchd has no widget for
     * its ID.
     */
    public static void register() {
        ResearchdClient.RESEARCH_METHOD_WIDGETS.put(
                QuestCompletedResearchMethod.ID,
                (WidgetConstructor<QuestCompletedResearchMethod>) QuestResearchWidget::new
        );
    }

    @Override
    public Size2i getSize() {
        return new Size2i(144, 20);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fills the full widget area, then draws the label 4 pixels in and 6 down.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, BACKGROUND_COLOR);
        graphics.drawString(
                font,
                Component.translatable("brirevik.research.quest_visit"),
                getX() + 4,
                getY() + 6,
                0xFFFFFF,
                false
        );
    }

    @Override
    public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The tooltip key ends with the quest value lowercased with the ROOT locale, so
        // "Mine_Iron" gives "brirevik.research.quest_visit.mine_iron".
        if (isHovered()) {
            graphics.renderTooltip(font, Component.translatable(
                    "brirevik.research.quest_visit." + value.quest().toLowerCase(Locale.ROOT)
            ), mouseX, mouseY);
        }
    }
}
