// Stand-in for AlchemyLib's AbstractProcessingBlockEntity: a machine that, each server tick, looks up the recipe its
// input fits and processes it: one input item becomes the output.
package com.smashingmods.alchemylib.api.blockentity.processing;

import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractProcessingBlockEntity extends BlockEntity {
    private final RecipeType<? extends AbstractProcessingRecipe> recipeType;
    private AbstractProcessingRecipe recipe;
    public ItemStack input = ItemStack.EMPTY;
    public ItemStack output = ItemStack.EMPTY;

    protected AbstractProcessingBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state,
            final RecipeType<? extends AbstractProcessingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    public void tick() {
        if (level == null || level.isClientSide) return;
        updateRecipe();
        if (canProcessRecipe()) processRecipe();
    }

    protected void updateRecipe() {
        recipe = level.getRecipeManager().getRecipeFor(recipeType, new SingleRecipeInput(input), level)
                .map(RecipeHolder::value).orElse(null);
    }

    protected boolean canProcessRecipe() {
        return recipe != null && (output.isEmpty()
                || ItemStack.isSameItemSameComponents(output, recipe.getResultItem(level.registryAccess())));
    }

    /**
     * Each call moves one whole result and costs nothing, unlike Alchemistry's machines, which run
     * on energy and advance a progress counter over many ticks before producing output.
     */
    public void processRecipe() {
        final ItemStack result = recipe.getResultItem(level.registryAccess());
        if (output.isEmpty()) output = result.copy();
        else output.grow(result.getCount());
        input.shrink(1);
        setChanged();
    }

    public AbstractProcessingRecipe getRecipe() {
        return recipe;
    }
}
