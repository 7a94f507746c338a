/*
 * Gives the Extended Industrialization composter recipe type a fallback when a recipe id cannot be
 * found. The generated compost-to-bonemeal recipe is rebuilt so a saved id can still resolve. Only
 * null results from a ComposterMachineRecipeType are handled, and only for ids in the
 * extended_industrialization namespace under composter/generated/ that end in _to_bonemeal.
 * Everything else passes through untouched.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.MachineRecipeType;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.ComposterBlock;
import net.swedz.extended_industrialization.machines.recipe.ComposterMachineRecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MachineRecipeType.class, remap = false)
public abstract class MiLegacyComposterRecipeMixin {
    @ModifyReturnValue(
            method = "getRecipe",
            at = @At("RETURN")
    )
    private RecipeHolder<MachineRecipe> brirevik$restoreLegacyGeneratedComposterBatch(
            RecipeHolder<MachineRecipe> original, ServerLevel level, ResourceLocation requestedId
    ) {
        // Found recipes, and results from other recipe types, are returned as they are.
        if (original != null ||
                !((Object) this instanceof ComposterMachineRecipeType composter)) return original;
        String path = requestedId.getPath();
        // Paths are accepted with or without a leading slash; non-matching ids keep the original
        // null.
        if (!requestedId.getNamespace().equals("extended_industrialization") ||
                (!path.startsWith("composter/generated/") &&
                        !path.startsWith("/composter/generated/")) ||
                !path.endsWith("_to_bonemeal")) return null;
        // Regenerate each compostable item's recipe until one matches the requested id
        for (Item item : BuiltInRegistries.ITEM) {
            // Items with a compost chance of zero or less are skipped. The first generated recipe
            // whose id equals the requested one is returned, so a miss costs one generated recipe
            // per compostable item.
            float chance = ComposterBlock.getValue(item.getDefaultInstance());
            if (chance <= 0.0F) continue;
            RecipeHolder<MachineRecipe> candidate =
                    ((EiComposterRecipeAccessor) composter)
                            .brirevik$generateLegacyComposterRecipe(item, chance);
            if (candidate.id().equals(requestedId)) return candidate;
        }
        return null;
    }
}
