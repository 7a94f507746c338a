// Stand-in for Research'd's ResearchInstance: a team's state of one research: its progress and when it was researched.
package com.portingdeadmods.researchd.api.research;

import com.portingdeadmods.researchd.impl.ResearchProgress;

public final class ResearchInstance {
    private final ResearchProgress progress;
    private long researchedTime = -1L;

    public ResearchInstance(ResearchProgress progress) {
        this.progress = progress;
    }

    public ResearchProgress getProgress() {
        return progress;
    }

    public boolean isResearched() {
        return researchedTime >= 0L;
    }

    /** The time it was researched at, or -1 while it is not. */
    public long getResearchedTime() {
        return researchedTime;
    }

    public void setResearched(long time) {
        this.researchedTime = time;
    }

    public void clearResearched() {
        this.researchedTime = -1L;
    }
}
