/*
 * Builds, on the server, fallback effect data used when the native data is null. It is a
 * RecipeUnlockEffectData whose blocked set holds every recipe named by any research's recipe
 * unlock effect, found by recursing through nested effect lists. The result is cached per research
 * manager in a weak map. It is rebuilt only when the manager's definitions differ in size or in
 * the identity of any entry.
 */
package brirevik.core.compat;

import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffect;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectList;
import com.portingdeadmods.researchd.impl.research.effect.RecipeUnlockEffect;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.utils.registries.ReloadableRegistryManager;
import com.portingdeadmods.researchd.utils.registries.ResearchdManagers;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** Recursive cache that makes missing-team locks survive nested ResearchD effect structures. */
public final class ResearchMissingTeamLocks {
    private ResearchMissingTeamLocks() {}

    private static final Map<ReloadableRegistryManager<Research>, Snapshot>
            CACHE = new WeakHashMap<>();

    public static ResearchEffectData<?> resolve(ResearchEffectData<?> nativeData, Level level) {
        // Existing data, a null level and client levels pass through unchanged, so the lock set is
        // only substituted for a missing value on the server.
        if (nativeData != null || level == null || level.isClientSide()) return nativeData;
        ReloadableRegistryManager<Research> manager = ResearchdManagers.getResearchesManager(level);
        return locks(manager, manager.getLookup());
    }

    /**
     * synchronized covers both the check and the rebuild on the WeakHashMap, which is not
     * thread-safe by itself.
     */
    static synchronized RecipeUnlockEffectData locks(
            ReloadableRegistryManager<Research> manager,
            Map<ResourceKey<Research>, Research> definitions) {
        Snapshot cached = CACHE.get(manager);
        // Definitions are compared by reference per key, so a reload that builds new but equal
        // Research objects still forces a rebuild.
        if (cached != null && sameDefinitions(cached.definitions(), definitions)) return cached.data();
        RecipeUnlockEffectData data = new RecipeUnlockEffectData();
        for (Research research : definitions.values()) collect(research.researchEffect(), data);
        CACHE.put(manager, new Snapshot(definitions, data));
        return data;
    }

    private static boolean sameDefinitions(
            Map<ResourceKey<Research>, Research> previous,
            Map<ResourceKey<Research>, Research> current) {
        if (previous == current) return true;
        if (previous.size() != current.size()) return false;
        // Equal size plus every previous key mapping to the same instance means the maps match.
        // Two identical keys where one value is a new object fails the test.
        for (var entry : previous.entrySet()) if (current.get(entry.getKey()) != entry.getValue()) return false;
        return true;
    }

    private static void collect(ResearchEffect effect, RecipeUnlockEffectData target) {
        if (effect instanceof RecipeUnlockEffect recipes) {
            // Only recipe unlock effects add ids, effect lists recurse to any depth, and every
            // other effect type adds nothing.
            for (ResourceLocation id : recipes.recipes()) target.blockedRecipes().add(id);
        } else if (effect instanceof ResearchEffectList list) {
            for (ResearchEffect child : list.effects()) collect(child, target);
        }
    }

    private record Snapshot(
            Map<ResourceKey<Research>, Research> definitions,
            RecipeUnlockEffectData data) {}
}
