// Stand-in for Minecraft's RecipeManager: decodes data/<ns>/recipe/**.json with Recipe.CODEC and keeps them by id.
// Typed lookups leave out what Research'd's RecipeFilterContext blocks in the current frame, as Research'd's hook into
// the recipe manager does.
package net.minecraft.world.item.crafting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

import com.portingdeadmods.researchd.api.RecipeFilterContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private static final Gson GSON = new GsonBuilder().create();

    private final HolderLookup.Provider registries;
    private volatile Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();
    /** The same recipes grouped by type. */
    private volatile com.google.common.collect.Multimap<RecipeType<?>, RecipeHolder<?>> byType =
            com.google.common.collect.ImmutableMultimap.of();

    public RecipeManager(final HolderLookup.Provider registries) {
        super(GSON, "recipe");
        this.registries = registries;
    }

    /** A recipe that fails to decode is logged and left out, as in Minecraft. */
    @Override
    protected void apply(final Map<ResourceLocation, JsonElement> resources, final ResourceManager resourceManager,
            final ProfilerFiller profiler) {
        final RegistryOps<JsonElement> ops = registries.createSerializationContext(JsonOps.INSTANCE);
        final Map<ResourceLocation, RecipeHolder<?>> loaded = new LinkedHashMap<>();
        resources.forEach((id, json) -> {
            try {
                loaded.put(id, new RecipeHolder<>(id, Recipe.CODEC.parse(ops, json).getOrThrow()));
            } catch (RuntimeException error) {
                LOGGER.error("Parsing error loading recipe {}", id, error);
            }
        });
        byName = Collections.unmodifiableMap(loaded);
        byType = groupByType(loaded.values());
        LOGGER.info("Loaded {} recipes", loaded.size());
    }

    /** Replaces every recipe with the given ones. */
    public void replaceRecipes(final Iterable<RecipeHolder<?>> recipes) {
        final Map<ResourceLocation, RecipeHolder<?>> replaced = new LinkedHashMap<>();
        for (final RecipeHolder<?> recipe : recipes) {
            if (replaced.putIfAbsent(recipe.id(), recipe) != null) {
                throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.id());
            }
        }
        byName = Collections.unmodifiableMap(replaced);
        byType = groupByType(replaced.values());
    }

    private static com.google.common.collect.Multimap<RecipeType<?>, RecipeHolder<?>> groupByType(
            final Collection<RecipeHolder<?>> recipes) {
        final com.google.common.collect.ImmutableMultimap.Builder<RecipeType<?>, RecipeHolder<?>> grouped =
                com.google.common.collect.ImmutableMultimap.builder();
        recipes.forEach(recipe -> grouped.put(recipe.value().getType(), recipe));
        return grouped.build();
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    /** Every recipe of that type, in id order of loading. */
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> java.util.List<RecipeHolder<T>> getAllRecipesFor(final RecipeType<T> type) {
        return byType.get(type).stream()
                .filter(holder -> !RecipeFilterContext.isBlocked(holder))
                .map(holder -> (RecipeHolder<T>) holder).toList();
    }

    /** The recipes of that type that the input fits, in loading order. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> java.util.List<RecipeHolder<T>> getRecipesFor(
            final RecipeType<T> type, final I input, final Level level) {
        // Minecraft sorts these matches by the description id of each recipe's result item. This
        // stub keeps loading order, so the first match, and so getRecipeFor's answer, can differ
        // from the game's.
        return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).toList();
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(
            final RecipeType<T> type, final I input, final Level level) {
        // Minecraft returns no recipe for an empty input before any matching. Here an empty input
        // goes through matching like any other, so a recipe whose matches accepts it can be
        // returned.
        return getRecipesFor(type, input, level).stream().findFirst();
    }

    /** A lookup of one type that tries the recipe it found last before searching again. */
    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(final RecipeType<T> type) {
        return new CachedCheck<>() {
            private RecipeHolder<T> last;

            @Override
            public Optional<RecipeHolder<T>> getRecipeFor(final I input, final Level level) {
                if (last != null && level.getRecipeManager().byKey(last.id()).orElse(null) == last
                        && !RecipeFilterContext.isBlocked(last) && last.value().matches(input, level)) {
                    return Optional.of(last);
                }
                final Optional<RecipeHolder<T>> found = level.getRecipeManager().getRecipeFor(type, input, level);
                found.ifPresent(recipe -> last = recipe);
                return found;
            }
        };
    }

    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, Level level);
    }

    public Optional<RecipeHolder<?>> byKey(final ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }
}
