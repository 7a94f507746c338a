/*
 * Exposes the composter recipe type's generate(Item, float) method so it can be called from
 * outside that class.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.swedz.extended_industrialization.machines.recipe.ComposterMachineRecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = ComposterMachineRecipeType.class, remap = false)
public interface EiComposterRecipeAccessor {
    @Invoker("generate")
    RecipeHolder<MachineRecipe> brirevik$generateLegacyComposterRecipe(Item item, float value);
}
