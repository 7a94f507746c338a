// Stand-in for Research'd's ResearchEffectList: several effects of one research.
package com.portingdeadmods.researchd.api.research.effects;

import java.util.List;

public record ResearchEffectList(List<ResearchEffect> effects) implements ResearchEffect {
}
