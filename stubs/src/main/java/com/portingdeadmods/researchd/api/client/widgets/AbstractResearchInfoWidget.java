// Stand-in for Research'd's AbstractResearchInfoWidget: a widget showing one research method, sized by getSize().
package com.portingdeadmods.researchd.api.client.widgets;

import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.util.Size2i;

public abstract class AbstractResearchInfoWidget<T extends ResearchMethod> extends AbstractWidget {
    public static final int BACKGROUND_COLOR = 0xFF8B8B8B;

    protected final Font font;
    protected final T value;

    public AbstractResearchInfoWidget(int x, int y, T value) {
        super(x, y, 0, 0, Component.empty());
        this.value = value;
        this.font = Minecraft.getInstance().font;
        Size2i size = getSize();
        this.width = size.width;
        this.height = size.height;
    }

    public abstract Size2i getSize();

    public abstract void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
