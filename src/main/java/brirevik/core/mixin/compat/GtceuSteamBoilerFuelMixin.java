/*
 * Redirects the burn-time lookups that GTCEu's steam boiler logic makes while building its fuel
 * recipes. For a fixed set of three item ids it answers zero, and every other stack goes through
 * to the normal getBurnTime call. The target class is named only as a string and marked @Pseudo.
 * With require = 0, a missing target method or call site does not stop the game from loading.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.gregtechceu.gtceu.api.machine.trait.customlogic.SteamBoilerLogic",
       remap = false)
public abstract class GtceuSteamBoilerFuelMixin {
    /**
     * Set.of gives an immutable set, and contains compares ResourceLocation by equality, so each
     * entry must match the item's registry key exactly in both namespace and path.
     */
    @Unique
    private static final Set<ResourceLocation> BRIREVIK$EXCLUDED_FUELS = Set.of(
            ResourceLocation.fromNamespaceAndPath("avaritia", "star_fuel"),
            ResourceLocation.fromNamespaceAndPath("avaritia", "star_fuel_block"),
            ResourceLocation.fromNamespaceAndPath("create", "creative_blaze_cake")
    );

    /**
     * An AtomicBoolean lets the one-time log stay single even if boiler recipes are built from
     * more than one thread.
     */
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    /**
     * Reports a burn time of zero for the excluded fuels while GTCEu builds its steam boiler
     * fuel recipes, so those items never become boiler fuels. Logs once when first applied.
     */
    @Redirect(
            method = {"createCustomRecipe", "buildRepresentativeRecipes"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getBurnTime(Lnet/minecraft/world/item/crafting/RecipeType;)I"
            ),
            require = 0
    )
    private int brirevik$rejectSentinelBoilerFuel(ItemStack stack, RecipeType<?> recipeType) {
        // The id comes from the item registry, so components or count on the stack never affect
        // the exclusion.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (BRIREVIK$EXCLUDED_FUELS.contains(itemId)) {
            // compareAndSet flips false to true only once, so only the first excluded lookup ever
            // logs and later ones return silently.
            if (BRIREVIK$LOGGED.compareAndSet(false, true)) {
                Createch2Core.LOGGER.info("[Createch 2 Core] GTCEu dynamic sentinel boiler-fuel exclusion: ACTIVE");
            }
            // A burn time of zero is what the surrounding GTCEu code receives in place of the real
            // value for these items.
            return 0;
        }
        // Non-excluded stacks get exactly the call the redirect replaced, with the same recipe
        // type.
        return stack.getBurnTime(recipeType);
    }
}
