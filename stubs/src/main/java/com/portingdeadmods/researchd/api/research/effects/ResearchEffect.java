// Stand-in for Research'd's ResearchEffect: what completing a research does.
package com.portingdeadmods.researchd.api.research.effects;

public interface ResearchEffect {
}
