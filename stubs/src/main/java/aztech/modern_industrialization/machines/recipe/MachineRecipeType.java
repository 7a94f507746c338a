// Stand-in for Modern Industrialization's MachineRecipeType: a machine's recipe type; finds its recipes by id.
package aztech.modern_industrialization.machines.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class MachineRecipeType implements RecipeType<MachineRecipe> {
    private final ResourceLocation id;

    public MachineRecipeType(final ResourceLocation id) {
        this.id = id;
    }

    /** The recipe of this type with that id, or null. */
    @SuppressWarnings("unchecked")
    public RecipeHolder<MachineRecipe> getRecipe(final ServerLevel level, final ResourceLocation recipeId) {
        return level.getRecipeManager().byKey(recipeId)
                .filter(holder -> holder.value() instanceof MachineRecipe recipe && recipe.getType() == this)
                .map(holder -> (RecipeHolder<MachineRecipe>) holder).orElse(null);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
