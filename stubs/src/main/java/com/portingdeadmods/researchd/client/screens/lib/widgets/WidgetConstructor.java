// Stand-in for Research'd's WidgetConstructor: builds the info widget of a research method at a position.
package com.portingdeadmods.researchd.client.screens.lib.widgets;

import com.portingdeadmods.researchd.api.client.widgets.AbstractResearchInfoWidget;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

@FunctionalInterface
public interface WidgetConstructor<T extends ResearchMethod> {
    AbstractResearchInfoWidget<T> create(int x, int y, T method);
}
