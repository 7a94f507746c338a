// Stand-in for FTB Quests' RewardTable: weighted rewards, maybe with a loot crate, maybe hidden from tooltips.
package dev.ftb.mods.ftbquests.quest.loot;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

public class RewardTable extends QuestObjectBase {
    private final List<WeightedReward> rewards = new ArrayList<>();
    public boolean hideTooltip;

    public RewardTable(final long id) {
        super(id);
    }

    public List<WeightedReward> getWeightedRewards() {
        return rewards;
    }

    public boolean shouldShowTooltip() {
        return !hideTooltip;
    }
}
