/*
 * Removes recipes by id after each recipe reload. At the start of apply, it moves the ids queued
 * in ESDPlatform.REMOVE_RECIPE_LIST into a static set. When apply returns, it rebuilds the byName
 * and byType indexes without those ids. The set is shared by every RecipeManager and only grows in
 * this code, so ids from earlier reloads are removed again on later ones.
 */
package brirevik.core.mixin.performance;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.minor2cch.eternalstarlightdelight.platform.ESDPlatform;

import brirevik.core.Createch2Core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RecipeManager.class)
public abstract class EternalStarlightDelightRecipeManagerMixin {
    // Removal ids collected from Eternal Starlight's Delight, kept across reloads
    @Unique
    private static final Set<ResourceLocation> BRIREVIK$ESD_REMOVALS = new LinkedHashSet<>();

    @Shadow
    private Map<ResourceLocation, RecipeHolder<?>> byName;

    @Shadow
    private Multimap<RecipeType<?>, RecipeHolder<?>> byType;

    @Inject(method = "apply", at = @At("HEAD"))
    private void brirevik$captureEternalStarlightDelightRemovals(
            Map<ResourceLocation, ?> recipes,
            ResourceManager resourceManager,
            ProfilerFiller profiler,
            CallbackInfo callbackInfo
    ) {
        // Drain the mod's pending list so the removals are applied here in one pass instead
        synchronized (BRIREVIK$ESD_REMOVALS) {
            BRIREVIK$ESD_REMOVALS.addAll(ESDPlatform.REMOVE_RECIPE_LIST);
            // Clearing after the copy leaves the static set as the only holder of these ids.
            ESDPlatform.REMOVE_RECIPE_LIST.clear();
        }
    }

    @Inject(method = "apply", at = @At("RETURN"))
    private void brirevik$applyEternalStarlightDelightRemovalsLinear(
            Map<ResourceLocation, ?> recipes,
            ResourceManager resourceManager,
            ProfilerFiller profiler,
            CallbackInfo callbackInfo
    ) {
        Set<ResourceLocation> removals;
        synchronized (BRIREVIK$ESD_REMOVALS) {
            // The snapshot is taken under the lock so the filtering below reads a fixed set, even
            // if another thread adds ids meanwhile.
            removals = Set.copyOf(BRIREVIK$ESD_REMOVALS);
        }

        // With nothing to remove, both indexes stay exactly as apply built them.
        if (removals.isEmpty()) {
            return;
        }

        long started = System.nanoTime();
        // The map is presized to the old count, which is the upper bound on how many recipes
        // survive.
        Map<ResourceLocation, RecipeHolder<?>> rebuiltByName = new HashMap<>(this.byName.size());
        this.byName.forEach((id, recipe) -> {
            if (!removals.contains(id)) {
                rebuiltByName.put(id, recipe);
            }
        });

        Multimap<RecipeType<?>, RecipeHolder<?>> rebuiltByType = ArrayListMultimap.create();
        // byType is derived from the surviving recipes, so both indexes hold the same recipes. The
        // order within each type follows HashMap iteration, not the original order.
        rebuiltByName.values().forEach(recipe -> rebuiltByType.put(recipe.value().getType(), recipe));

        // The fields get new maps, so anything still holding the old maps keeps their unfiltered
        // contents.
        this.byName = rebuiltByName;
        this.byType = rebuiltByType;
        // Elapsed nanoseconds are shown as milliseconds, so 2,500,000 ns prints as 2.500.
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Applied {} Eternal Starlight's Delight recipe removals with a linear map rebuild in {} ms",
                removals.size(),
                String.format("%.3f", (System.nanoTime() - started) / 1_000_000.0)
        );
    }
}
