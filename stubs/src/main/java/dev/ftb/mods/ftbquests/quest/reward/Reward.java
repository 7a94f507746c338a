// Stand-in for FTB Quests' Reward: what a quest gives, claimed as its auto-claim setting says.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

public abstract class Reward extends QuestObjectBase {
    public RewardAutoClaim autoclaim = RewardAutoClaim.DEFAULT;

    protected Reward(final long id) {
        super(id);
    }

    public RewardAutoClaim getAutoClaimType() {
        return autoclaim;
    }
}
