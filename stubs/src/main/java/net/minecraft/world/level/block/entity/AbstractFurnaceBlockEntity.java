// Stand-in for Minecraft's AbstractFurnaceBlockEntity as FastFurnace 9.0.1 leaves it: the common base of furnace block
// entities (input slot 0, result slot 2, cooking progress; no fuel is needed here), whose recipe lookup keeps the
// recipe found last (curRecipe) and the last input that matched nothing (failedMatch).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    protected final NonNullList<ItemStack> items = NonNullList.of(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
    private int cookingProgress;
    private RecipeHolder<AbstractCookingRecipe> curRecipe;
    private ItemStack failedMatch = ItemStack.EMPTY;

    protected AbstractFurnaceBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        this(type, pos, state, RecipeType.SMELTING);
    }

    protected AbstractFurnaceBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state,
            final RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    public ItemStack getItem(final int slot) {
        return items.get(slot);
    }

    public void setItem(final int slot, final ItemStack stack) {
        items.set(slot, stack);
    }

    /** Each tick with a recipe cooks on; when done, one input item becomes the result in slot 2. */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state,
            final AbstractFurnaceBlockEntity furnace) {
        final RecipeHolder<AbstractCookingRecipe> recipe = furnace.getRecipe();
        if (recipe == null) {
            furnace.cookingProgress = 0;
            return;
        }
        final ItemStack result = recipe.value().getResultItem(level.registryAccess());
        final ItemStack output = furnace.items.get(2);
        if (!output.isEmpty() && !ItemStack.isSameItemSameComponents(output, result)) return;
        if (++furnace.cookingProgress < recipe.value().getCookingTime()) return;
        furnace.cookingProgress = 0;
        if (output.isEmpty()) furnace.items.set(2, result.copy());
        else output.grow(result.getCount());
        furnace.items.get(0).shrink(1);
        furnace.setChanged();
    }

    /** FastFurnace's lookup: the kept recipe while the input still fits it, nothing again for the input that just failed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected RecipeHolder<AbstractCookingRecipe> getRecipe() {
        final ItemStack input = items.get(0);
        if (input.isEmpty() || level == null) return null;
        final SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        if (curRecipe != null && curRecipe.value().matches(recipeInput, level)) return curRecipe;
        if (!failedMatch.isEmpty() && ItemStack.isSameItemSameComponents(failedMatch, input)) return null;
        final RecipeHolder found = level.getRecipeManager().getRecipeFor(recipeType, recipeInput, level).orElse(null);
        failedMatch = found == null ? input.copy() : ItemStack.EMPTY;
        curRecipe = found;
        return curRecipe;
    }
}
