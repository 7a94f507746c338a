/*
 * Stops GTCEu's boiler fuel recipe generation from producing recipes for a fixed set of items,
 * matched by registry id. Every other item reaches the original addBoilerFuel unchanged. A match
 * cancels the call at its head and logs activation once.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.gregtechceu.gtceu.data.recipe.misc.FuelRecipes", remap = false)
public abstract class GtceuInvalidBoilerFuelMixin {
    /**
     * Entries are registry ids rather than Item references, so building the set does not depend on
     * those items being registered.
     */
    @Unique
    private static final Set<ResourceLocation> BRIREVIK$EXCLUDED_FUELS = Set.of(
            ResourceLocation.fromNamespaceAndPath("avaritia", "star_fuel"),
            ResourceLocation.fromNamespaceAndPath("avaritia", "star_fuel_block"),
            ResourceLocation.fromNamespaceAndPath("create", "creative_blaze_cake"));

    /**
     * Ensures the activation message is written only once, even when many excluded items are seen
     * or calls come from several threads.
     */
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    @Inject(method = "addBoilerFuel", at = @At("HEAD"), cancellable = true, remap = false)
    private static void brirevik$excludeSentinelBoilerFuel(
            RecipeOutput output, Set<Item> seen, Item item, int burnTime,
            CallbackInfo callback) {
        // Non-matching items return before the log check, so the message only appears once an
        // exclusion actually takes place.
        if (!BRIREVIK$EXCLUDED_FUELS.contains(BuiltInRegistries.ITEM.getKey(item))) return;
        if (BRIREVIK$LOGGED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info(
                    "[Createch 2 Core] GTCEu sentinel boiler-fuel exclusion: ACTIVE");
        }
        // Cancelling at HEAD skips the whole original method for this item, including any use it
        // makes of the seen set.
        callback.cancel();
    }
}
