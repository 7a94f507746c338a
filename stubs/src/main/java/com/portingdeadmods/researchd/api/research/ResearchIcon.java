// Stand-in for Research'd's ResearchIcon: what a research screen shows for a research or method type.
package com.portingdeadmods.researchd.api.research;

public interface ResearchIcon {
}
