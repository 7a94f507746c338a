// Stand-in for FTB Quests' WeightedReward: a reward and its weight in a table.
package dev.ftb.mods.ftbquests.quest.loot;

import dev.ftb.mods.ftbquests.quest.reward.Reward;

public record WeightedReward(Reward getReward, float getWeight) {
}
