/*
 * Loads a data-driven table that maps old food item ids to replacement item ids, and applies it to
 * item ids, to hostile_neural_industrialization recipe ids and to machine slot locks. initialize
 * registers a listener, so each data reload builds a new instance whose apply parses the
 * "food_output_authority" JSON directory and validates every entry. It then publishes an immutable
 * map into one shared static field. normalize, legacyHniRecipe and migrateHniOutputLocks read that
 * field at any time, so they see an empty map until the first successful reload, and a reload that
 * throws leaves the previous map in effect.
 */
package brirevik.core.food;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.food.MiFoodLockAccessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public final class FoodOutputAuthority extends SimpleJsonResourceReloadListener {
    /**
     * The whole map is replaced on each reload and never mutated, so any thread reading this
     * volatile field sees either the old or the new complete table.
     */
    private static volatile Map<ResourceLocation, ResourceLocation> normalizations = Map.of();
    private static final String HNI = "hostile_neural_industrialization";

    private FoodOutputAuthority() {
        // The second argument names the data directory that is scanned; each JSON file there
        // becomes one map entry keyed by namespace and file path without the extension.
        super(new Gson(), "food_output_authority");
    }

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(FoodOutputAuthority::addReloadListener);
    }

    private static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(new FoodOutputAuthority());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager, ProfilerFiller profiler) {
        var authority = resources.get(ResourceLocation.fromNamespaceAndPath("brirevik", "normalizations"));
        // The directory must hold exactly the brirevik:normalizations file. Any extra file or a
        // missing one fails the whole reload.
        if (authority == null || resources.size() != 1)
            throw new JsonParseException(
                    "Exactly one brirevik:normalizations food output authority is required");
        var loaded = new HashMap<ResourceLocation, ResourceLocation>();
        // Expects a top-level object holding a "normalizations" array of objects with string
        // "source" and "output" fields; any other shape makes the Gson accessors throw and aborts
        // the reload.
        for (var element : authority.getAsJsonObject().getAsJsonArray("normalizations")) {
            JsonObject object = element.getAsJsonObject();
            var source = ResourceLocation.parse(GsonHelper.getAsString(object, "source"));
            var output = ResourceLocation.parse(GsonHelper.getAsString(object, "output"));
            // put returns the earlier value, so a second entry for the same source fails even when
            // its output is identical; an unregistered item id on either side also fails.
            if (!BuiltInRegistries.ITEM.containsKey(source) || !BuiltInRegistries.ITEM.containsKey(output)
                    || loaded.put(source, output) != null)
                throw new JsonParseException("Invalid or duplicate food output mapping: " + source);
        }
        // Assigned only after every entry has passed validation, so readers never observe a partly
        // filled table.
        normalizations = Map.copyOf(loaded);
        Createch2Core.LOGGER.info("[Createch 2 Core] Food output migration authority loaded: {} mappings",
                loaded.size());
    }

    /**
     * Null gives null, and an unmapped id comes back unchanged; only one lookup is made, so with
     * mappings a→b and b→c the id a yields b, not c.
     */
    public static ResourceLocation normalize(ResourceLocation item) {
        return item == null ? null : normalizations.getOrDefault(item, item);
    }

    /**
     * The recipe must not be null. With a mapping a:b → c:d, the path /mono_loot_fabricator/x/a/b
     * becomes /mono_loot_fabricator/x/c/d; if several sources match the suffix, the first in the
     * map's unspecified iteration order is used.
     */
    public static ResourceLocation legacyHniRecipe(ResourceLocation recipe) {
        if (!HNI.equals(recipe.getNamespace())
                || !recipe.getPath().startsWith("/mono_loot_fabricator/"))
            return recipe;
        for (var entry : normalizations.entrySet()) {
            var suffix = "/" + entry.getKey().getNamespace() + "/" + entry.getKey().getPath();
            if (recipe.getPath().endsWith(suffix)) {
                var prefix = recipe.getPath().substring(0,
                        recipe.getPath().length() - suffix.length());
                return ResourceLocation.fromNamespaceAndPath(HNI,
                        prefix + "/" + entry.getValue().getNamespace() + "/"
                                + entry.getValue().getPath());
            }
        }
        return recipe;
    }

    public static void migrateHniOutputLocks(MachineRecipe recipe,
            List<ConfigurableItemStack> outputs) {
        // Only recipe types registered under the hostile_neural_industrialization namespace are
        // touched; locks on other machines are left alone.
        var typeId = BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType());
        if (typeId == null || !HNI.equals(typeId.getNamespace()))
            return;
        for (var output : outputs) {
            // Slots with no locked item are skipped, and so are locks whose item has no mapping,
            // because normalize returns the same id for them.
            var old = output.getLockedInstance();
            if (old == null)
                continue;
            var oldId = BuiltInRegistries.ITEM.getKey(old);
            var newId = normalize(oldId);
            if (newId.equals(oldId))
                continue;
            // The cast throws ClassCastException unless the slot implements MiFoodLockAccessor;
            // the new lock is set before the notification so that the change it reports is already
            // in place.
            var accessor = (MiFoodLockAccessor) output;
            accessor.brirevik$setLockedFood(BuiltInRegistries.ITEM.get(newId));
            accessor.brirevik$notifyFoodLockChange();
        }
    }
}
