// Stand-in for Research'd's TextResearchIcon: an icon that is a piece of text.
package com.portingdeadmods.researchd.impl.research.icons;

import com.portingdeadmods.researchd.api.research.ResearchIcon;

import net.minecraft.network.chat.Component;

public record TextResearchIcon(Component text) implements ResearchIcon {
}
