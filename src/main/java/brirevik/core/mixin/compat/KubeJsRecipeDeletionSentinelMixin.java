package brirevik.core.mixin.compat;

import com.google.gson.JsonElement;

import dev.latvian.mods.kubejs.core.RecipeManagerKJS;
import dev.latvian.mods.kubejs.recipe.RecipesKubeEvent;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Before KubeJS discovers recipes, drops every entry that is not a JSON object or has no "type",
 * treating such entries as recipe deletions.
 */
@Mixin(value = RecipesKubeEvent.class, remap = false)
public abstract class KubeJsRecipeDeletionSentinelMixin {
    /**
     * Must run at HEAD so the filtered map is what KubeJS discovery sees.
     */
    @Inject(
            method = "discoverRecipes",
            at = @At("HEAD"),
            require = 1
    )
    private void brirevik$normalizeRecipeDeletionSentinels(RecipeManagerKJS manager,
            Map<ResourceLocation, JsonElement> recipes, CallbackInfo callback) {
        // Removes in place through the values view, so the caller's map itself loses those
        // entries; a JSON null or a primitive counts as a deletion.
        recipes.values().removeIf(element -> !element.isJsonObject()
                || !element.getAsJsonObject().has("type"));
    }
}
