// Stand-in for Minecraft's RecipeManager: decodes data/<ns>/recipe/**.json with Recipe.CODEC and keeps them by id.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private static final Gson GSON = new GsonBuilder().create();

    private final HolderLookup.Provider registries;
    private volatile Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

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
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    public Optional<RecipeHolder<?>> byKey(final ResourceLocation id) {
        return Optional.ofNullable(byName.get(id));
    }
}
