// Stand-in for Greate's TieredSawBlockEntity: on each new input it moves to the next of the recipes that take it and
// cuts with that one (Greate keeps the index without wrapping it).
package electrolyte.greate.content.kinetics.saw;

import java.util.List;

import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import electrolyte.greate.mixin.MixinSawBlockEntityAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TieredSawBlockEntity extends SawBlockEntity implements MixinSawBlockEntityAccessor {
    private int recipeIndex;
    public RecipeHolder<?> currentRecipe;

    public TieredSawBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public int getRecipeIndex() {
        return recipeIndex;
    }

    @Override
    public void setRecipeIndex(final int recipeIndex) {
        this.recipeIndex = recipeIndex;
    }

    protected List<RecipeHolder<?>> getRecipes(final ItemStack inserted) {
        return getLevel().getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.value() instanceof ProcessingRecipe<?, ?> recipe
                        && recipe.getIngredients().getFirst().test(inserted)).toList();
    }

    public void start(final ItemStack inserted) {
        final List<RecipeHolder<?>> recipes = getRecipes(inserted);
        final boolean valid = !recipes.isEmpty();
        final int time = valid ? 50 : 0;
        if (!valid || time <= 0) {
            return;
        }
        final int index = ((MixinSawBlockEntityAccessor) this).getRecipeIndex() + 1;
        ((MixinSawBlockEntityAccessor) this).setRecipeIndex(index);
        currentRecipe = recipes.get(((MixinSawBlockEntityAccessor) this).getRecipeIndex());
    }
}
