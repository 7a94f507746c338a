/*
 * Test helper that borrows the running test server's overworld and records the recipe list it
 * holds at creation. Tests add recipes, teams and research definitions through it inside
 * try-with-resources. close then puts back the recorded recipes, removes each team made here from
 * the level's team manager and loads an empty definition map. Players are kept in team-creation
 * order, so owner(n) returns the owner of the n-th team.
 */
package brirevik.core.research;

import brirevik.core.TestHost;

import com.portingdeadmods.portingdeadlibs.utils.UniqueArray;
import com.portingdeadmods.researchd.ResearchdRegistries;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.utils.registries.ResearchdManagers;
import com.portingdeadmods.researchd.api.team.TeamMember;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

/** The started server's overworld, research teams, and recipes put in for one test and taken out after it. */
final class ResearchFixture implements AutoCloseable {
    /**
     * Field initializers run in textual order: level first, then recipes taken from it, then
     * before, so before holds the recipe list as of construction.
     */
    final ServerLevel level = running().getLevel(
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld")));
    private final RecipeManager recipes = level.getRecipeManager();
    /**
     * List.copyOf makes an unmodifiable snapshot, so later replaceRecipes calls cannot change what
     * close restores.
     */
    private final List<RecipeHolder<?>> before = List.copyOf(recipes.getRecipes());

    /** The host's server, started again if another test stopped it. */
    private static MinecraftServer running() {
        final var host = TestHost.host();
        // Checked on every construction; a restart passes an empty list to startServer.
        return host.server.isStopped() ? host.startServer(List.of()) : host.server;
    }

    static ResourceLocation id(final String id) {
        return ResourceLocation.parse(id);
    }

    /** A team owned by a new player of the overworld, with these recipes still locked. */
    ResearchTeamImpl team(final String... locked) {
        final var owner = new ServerPlayer(level);
        final var team = new ResearchTeamImpl(UUID.randomUUID(), new TeamMember(owner.getUUID()));
        final var blocked = new UniqueArray<ResourceLocation>();
        for (final String recipe : locked) blocked.add(id(recipe));
        team.setEffectData(new RecipeUnlockEffectData(blocked));
        // Registering with the level's team manager lets lookups by team id find this team, and
        // the id also goes into teams so that close can remove it.
        ResearchdApi.getTeamManager(level).getResearchTeams().put(team.getId(), team);
        // players and teams grow together, so index n in players is the owner of the n-th team.
        players.add(owner);
        teams.add(team.getId());
        return team;
    }

    /**
     * Declared after team, but still initialized during construction, before any call to team can
     * reach them.
     */
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<UUID> teams = new ArrayList<>();

    /** Loads research definitions as a datapack reload would. */
    void define(final Map<ResourceKey<Research>, Research> definitions) {
        // Replaces the level's research definitions with definitions; close passes an empty map to
        // clear them.
        ResearchdManagers.getResearchesManager(level).reload(definitions);
    }

    static ResourceKey<Research> research(final String id) {
        return ResourceKey.create(ResearchdRegistries.RESEARCH_KEY, id(id));
    }

    /** The owner of the team made n-th (from 0). */
    ServerPlayer owner(final int team) {
        // Throws IndexOutOfBoundsException when fewer than team + 1 teams were made.
        return players.get(team);
    }

    void recipes(final RecipeHolder<?>... added) {
        // Starts from the snapshot rather than the current list, so each call discards what an
        // earlier call added; recipes() with no arguments restores the snapshot.
        final List<RecipeHolder<?>> all = new ArrayList<>(before);
        all.addAll(List.of(added));
        recipes.replaceRecipes(all);
    }

    /** A shapeless crafting recipe of that id: one input item to one output item. */
    static RecipeHolder<ShapelessRecipe> crafting(final String id, final Item input, final Item output) {
        // The first argument of NonNullList.of is the default element, so the ingredient list
        // holds only input.
        return new RecipeHolder<>(id(id), new ShapelessRecipe(new ItemStack(output),
                NonNullList.of(Ingredient.EMPTY, Ingredient.of(input))));
    }

    static Level client() {
        // A client-side overworld with its own new RecipeManager, separate from the server's, so
        // callers must put recipes into it themselves.
        return new ClientLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld")),
                -64, 384, new RecipeManager(null));
    }

    @Override
    public void close() {
        // Puts the recipes back to the snapshot, removes each team made by this fixture and
        // empties the definitions; block entities placed into chunks are left as they are.
        recipes.replaceRecipes(before);
        teams.forEach(ResearchdApi.getTeamManager(level).getResearchTeams()::remove);
        define(Map.of());
    }
}
