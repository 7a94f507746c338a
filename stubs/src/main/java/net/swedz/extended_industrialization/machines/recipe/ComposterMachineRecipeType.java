// Stand-in for Extended Industrialization's ComposterMachineRecipeType: the composter's recipes, besides the loaded
// ones, generated for every compostable item: the item to bone meal with its compost chance.
package net.swedz.extended_industrialization.machines.recipe;

import java.util.List;

import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.MachineRecipeType;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ComposterMachineRecipeType extends MachineRecipeType {
    public ComposterMachineRecipeType(final ResourceLocation id) {
        super(id);
    }

    /** The generated recipe for an item: extended_industrialization:composter/generated/<ns>/<path>_to_bonemeal. */
    protected RecipeHolder<MachineRecipe> generate(final Item item, final float value) {
        final ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("extended_industrialization",
                "composter/generated/" + itemId.getNamespace() + "/" + itemId.getPath() + "_to_bonemeal");
        final Item boneMeal = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("bone_meal"));
        final List<MachineRecipe.ItemOutput> outputs = boneMeal == null ? List.of()
                : List.of(new MachineRecipe.ItemOutput(ItemVariant.of(new ItemStack(boneMeal)), 1, value));
        return new RecipeHolder<>(id, new MachineRecipe(this, List.of(new MachineRecipe.ItemInput(Ingredient.of(item), 1)), outputs, 100));
    }
}
