// Stand-in for FTB Quests' Quest: a quest with its numeric id, its tasks, rewards and dependencies.
package dev.ftb.mods.ftbquests.quest;

import java.util.ArrayList;
import java.util.List;

import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.task.Task;

public class Quest extends QuestObjectBase {
    private final List<Task> tasks = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    public final List<Quest> dependencies = new ArrayList<>();
    public boolean invalid;
    public boolean hideFromRecipeMod;
    /** Hidden from search until its dependencies are complete. */
    public boolean hideUntilDepsComplete;

    public Quest(long id) {
        super(id);
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public boolean isValid() {
        return !invalid;
    }

    public boolean showInRecipeMod() {
        return !hideFromRecipeMod;
    }

    public boolean isSearchable(TeamData data) {
        return !hideUntilDepsComplete || data.canStartTasks(this);
    }
}
