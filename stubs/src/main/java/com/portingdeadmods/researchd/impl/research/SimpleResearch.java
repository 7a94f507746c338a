// Stand-in for Research'd's SimpleResearch: a research definition with one method and one effect.
package com.portingdeadmods.researchd.impl.research;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffect;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

public record SimpleResearch(ResearchMethod researchMethod, ResearchEffect researchEffect) implements Research {
}
