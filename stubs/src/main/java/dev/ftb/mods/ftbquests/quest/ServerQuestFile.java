// Stand-in for FTB Quests' ServerQuestFile: the server's quest book, with its quests and each team's progress.
package dev.ftb.mods.ftbquests.quest;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

public class ServerQuestFile {
    private static volatile ServerQuestFile instance;

    public final MinecraftServer server;
    private final Map<Long, Quest> quests = new ConcurrentHashMap<>();
    private final Map<UUID, TeamData> teamData = new ConcurrentHashMap<>();
    private volatile boolean loading = true;

    public ServerQuestFile(MinecraftServer server) {
        this.server = server;
    }

    public static Optional<ServerQuestFile> getInstance() {
        return Optional.ofNullable(instance);
    }

    public static void setInstance(ServerQuestFile file) {
        instance = file;
    }

    /** Takes in the quests and team progress read from disk; the file counts as loading until then. */
    public void load(Collection<Quest> loadedQuests, Collection<TeamData> loadedTeamData) {
        loading = true;
        quests.clear();
        teamData.clear();
        loadedQuests.forEach(quest -> quests.put(quest.id, quest));
        loadedTeamData.forEach(data -> teamData.put(data.getTeamId(), data));
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    public Quest getQuest(long id) {
        return quests.get(id);
    }

    public TeamData getNullableTeamData(UUID teamId) {
        return teamData.get(teamId);
    }
}
