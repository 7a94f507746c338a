// Stand-in for Research'd's ResearchdApi: the teams of a server, who placed a block, whether a team or player has a
// recipe locked, and the research definitions.
package com.portingdeadmods.researchd.api;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;
import com.portingdeadmods.researchd.impl.team.ResearchTeamMap;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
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

    private static final ResearchManager RESEARCH_MANAGER = new ResearchManager();

    public static ResearchManager getResearchManager() {
        return RESEARCH_MANAGER;
    }

    /** The team's data of that effect kind; null when the team (or its data of that kind) does not exist. */
    public static <T extends ResearchEffectData<T>> T getEffectDataForTeam(Level level, UUID team,
            Supplier<ResearchEffectData.Type<T>> type) {
        ResearchTeamMap teams = getTeamManager(level);
        ResearchTeamImpl researchTeam = teams == null || team == null ? null : teams.getTeamById(team);
        return researchTeam == null ? null : researchTeam.getEffectData(type.get());
    }

    /** True when the team's recipe-unlock data still lists the recipe as blocked. */
    public static boolean isRecipeBlocked(Level level, UUID team, ResourceLocation recipe) {
        ResearchEffectData<?> data = getEffectDataForTeam(level, team, () -> RecipeUnlockEffectData.TYPE);
        return data instanceof RecipeUnlockEffectData unlock && unlock.contains(recipe);
    }

    /** The same rule for a loaded recipe, by its id. */
    public static boolean isRecipeBlocked(Level level, UUID team, RecipeHolder<?> recipe) {
        return isRecipeBlocked(level, team, recipe.id());
    }

    /** The same rule for the team the player belongs to (none: no team id). */
    public static boolean isRecipeBlocked(Player player, ResourceLocation recipe) {
        ResearchTeamMap teams = getTeamManager(player.level());
        ResearchTeamImpl team = teams == null ? null : teams.getTeamByPlayer(player);
        return isRecipeBlocked(player.level(), team == null ? null : team.getId(), recipe);
    }
}
