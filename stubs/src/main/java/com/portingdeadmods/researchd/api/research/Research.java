// Stand-in for Research'd's Research: a research definition (named by ResourceKey<Research>): how it is researched and what it unlocks.
package com.portingdeadmods.researchd.api.research;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffect;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;

public interface Research {
    ResearchMethod researchMethod();

    ResearchEffect researchEffect();
}
