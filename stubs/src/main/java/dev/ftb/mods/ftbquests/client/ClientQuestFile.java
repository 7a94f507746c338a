// Stand-in for FTB Quests' ClientQuestFile: the quest file the client holds, with its quests and the player's
// team data.
package dev.ftb.mods.ftbquests.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;

public class ClientQuestFile {
    public static ClientQuestFile INSTANCE;
    public static Quest opened;

    public TeamData selfTeamData;
    private final Map<Long, Quest> quests = new LinkedHashMap<>();
    public int cacheClears;

    public static boolean exists() {
        return INSTANCE != null;
    }

    public void add(final Quest quest) {
        quests.put(quest.id, quest);
    }

    public Quest getQuest(final long id) {
        return quests.get(id);
    }

    public void forAllQuests(final Consumer<Quest> action) {
        quests.values().forEach(action);
    }

    /**
     * In this stub it only counts the calls, unlike FTB Quests, where it drops the file's cached
     * data.
     */
    public void clearCachedData() {
        cacheClears++;
    }

    /**
     * In this stub it only records the quest and ignores focus, unlike FTB Quests, which opens the
     * quest screen on it.
     */
    public static void openGui(final Quest quest, final boolean focus) {
        opened = quest;
    }
}
