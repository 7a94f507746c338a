// Stand-in for Research'd's Research: the kind of a research entry, named by ResourceKey<Research>.
package com.portingdeadmods.researchd.api.research;

public interface Research {
}
