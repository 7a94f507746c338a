// Stand-in for FTB Quests' RandomReward: one reward drawn from a reward table.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftbquests.quest.loot.RewardTable;

public class RandomReward extends Reward {
    private final RewardTable table;

    public RandomReward(final long id, final RewardTable table) {
        super(id);
        this.table = table;
    }

    public RewardTable getTable() {
        return table;
    }
}
