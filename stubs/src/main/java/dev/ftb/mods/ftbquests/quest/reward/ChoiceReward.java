// Stand-in for FTB Quests' ChoiceReward: the player picks one reward of a table.
package dev.ftb.mods.ftbquests.quest.reward;

import dev.ftb.mods.ftbquests.quest.loot.RewardTable;

public class ChoiceReward extends RandomReward {
    public ChoiceReward(final long id, final RewardTable table) {
        super(id, table);
    }
}
