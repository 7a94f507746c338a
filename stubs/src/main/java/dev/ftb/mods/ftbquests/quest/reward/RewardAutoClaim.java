// Stand-in for FTB Quests' RewardAutoClaim.
package dev.ftb.mods.ftbquests.quest.reward;

public enum RewardAutoClaim {
    DEFAULT, DISABLED, ENABLED, NO_TOAST, INVISIBLE
}
