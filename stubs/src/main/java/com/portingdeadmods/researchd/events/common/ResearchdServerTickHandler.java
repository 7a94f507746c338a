// Stand-in for Research'd's ResearchdServerTickHandler: each server tick, every team's open researches make progress
// through their methods, and one whose progress is complete is marked researched and completed.
package com.portingdeadmods.researchd.events.common;

import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;
import com.portingdeadmods.researchd.impl.ResearchProgress;
import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;
import com.portingdeadmods.researchd.impl.team.ResearchTeamMap;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class ResearchdServerTickHandler {
    private ResearchdServerTickHandler() {
    }

    public static void onServerTick(MinecraftServer server) {
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld")));
        ResearchTeamMap teams = ResearchdApi.getTeamManager(level);
        if (teams == null) return;
        ResearchTeamManager manager = teams;
        for (UUID id : List.copyOf(teams.getResearchTeams().keySet())) {
            ResearchTeam team = manager.getTeamById(id);
            for (Map.Entry<ResourceKey<Research>, ResearchInstance> entry : List.copyOf(team.getResearches().entrySet())) {
                ResourceKey<Research> key = entry.getKey();
                ResearchInstance instance = entry.getValue();
                if (instance.isResearched()) continue;
                ResearchProgress progress = instance.getProgress();
                for (ResearchProgress.Task task : progress.getTasks()) {
                    task.getMethod().checkProgress(level, key, task, new ResearchMethod.MethodContext(team));
                }
                if (progress.isComplete()) {
                    long time = System.currentTimeMillis();
                    instance.setResearched(time);
                    ((ResearchTeamImpl) team).onCompleteResearch(key, time, false, player -> findPlayer(server, player));
                }
            }
        }
    }

    private static ServerPlayer findPlayer(MinecraftServer server, UUID player) {
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            if (online.getUUID().equals(player)) return online;
        }
        return null;
    }
}
