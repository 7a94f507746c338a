// Stand-in for Research'd's client class: the table of info widget constructors by research method id.
package com.portingdeadmods.researchd;

import com.portingdeadmods.researchd.client.screens.lib.widgets.WidgetConstructor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class ResearchdClient {
    public static final Map<ResourceLocation, WidgetConstructor<?>> RESEARCH_METHOD_WIDGETS = new ConcurrentHashMap<>();

    private ResearchdClient() {
    }
}
