// Stand-in for Research'd's ResearchdApi: the teams of a server, who placed a block, and whether a team has a recipe locked.
package com.portingdeadmods.researchd.api;

import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;
import com.portingdeadmods.researchd.impl.team.ResearchTeamMap;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ResearchdApi {
    /** The team map of each running server (Research'd keeps it as saved data of the server's worlds). */
    private static final Map<MinecraftServer, ResearchTeamMap> TEAMS = Collections.synchronizedMap(new WeakHashMap<>());
    /** Who placed a block entity: a team id, or a player id from before teams were recorded. */
    private static final Map<BlockEntity, UUID> PLACED_BY = Collections.synchronizedMap(new WeakHashMap<>());

    private ResearchdApi() {
    }

    /** The research teams of the level's server; null on a level without a server. */
    public static ResearchTeamMap getTeamManager(Level level) {
        MinecraftServer server = level == null ? null : level.getServer();
        return server == null ? null : TEAMS.computeIfAbsent(server, s -> new ResearchTeamMap());
    }

    public static void setPlacedBy(BlockEntity blockEntity, UUID placer) {
        PLACED_BY.put(blockEntity, placer);
    }

    /**
     * The team that placed the block entity. A recorded player id is migrated to the team that player
     * owns; null when nothing is recorded or no such team exists.
     */
    public static UUID getOrMigratePlacedByTeam(BlockEntity blockEntity, Level level) {
        UUID placer = PLACED_BY.get(blockEntity);
        ResearchTeamMap teams = getTeamManager(level);
        if (placer == null || teams == null) return null;
        if (teams.getTeamById(placer) != null) return placer;
        for (ResearchTeamImpl team : teams.getResearchTeams().values()) {
            if (team.getOwner() != null && placer.equals(team.getOwner().player())) {
                PLACED_BY.put(blockEntity, team.getId());
                return team.getId();
            }
        }
        return null;
    }

    /** True when the team's recipe-unlock data still lists the recipe as blocked. */
    public static boolean isRecipeBlocked(Level level, UUID team, RecipeHolder<?> recipe) {
        ResearchTeamMap teams = getTeamManager(level);
        ResearchTeamImpl researchTeam = teams == null || team == null ? null : teams.getTeamById(team);
        RecipeUnlockEffectData data = researchTeam == null ? null : researchTeam.getEffectData(RecipeUnlockEffectData.TYPE);
        return data != null && data.contains(recipe.id());
    }
}
