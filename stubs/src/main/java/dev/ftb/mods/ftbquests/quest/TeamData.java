// Stand-in for FTB Quests' TeamData: one FTB team's quest progress, i.e. which quests it completed and when.
package dev.ftb.mods.ftbquests.quest;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TeamData {
    private final UUID teamId;
    private final Map<Long, Date> completed = new ConcurrentHashMap<>();

    public TeamData(UUID teamId) {
        this.teamId = teamId;
    }

    public UUID getTeamId() {
        return teamId;
    }

    /** Marks the quest completed at the given time, or not completed when time is null. */
    public void setCompleted(long id, Date time) {
        if (time == null) completed.remove(id);
        else completed.put(id, time);
    }

    public boolean isCompleted(Quest quest) {
        return completed.containsKey(quest.id);
    }

    /** A locked team cannot progress quests. */
    public boolean locked;

    public boolean isLocked() {
        return locked;
    }

    /** Tasks can be started once every dependency of the quest is completed. */
    public boolean canStartTasks(Quest quest) {
        return quest.dependencies.stream().allMatch(this::isCompleted);
    }
}
