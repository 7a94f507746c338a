// Stand-in for Alchemistry's AbstractReactorBlockEntity: a multiblock reactor (fusion, fission) that processes only
// while its structure is formed.
package com.smashingmods.alchemistry.common.block.reactor;

import com.smashingmods.alchemylib.api.blockentity.processing.AbstractProcessingBlockEntity;
import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractReactorBlockEntity extends AbstractProcessingBlockEntity {
    private boolean formed;

    protected AbstractReactorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state,
            final RecipeType<? extends AbstractProcessingRecipe> recipeType) {
        super(type, pos, state, recipeType);
    }

    public void setFormed(final boolean formed) {
        this.formed = formed;
    }

    @Override
    public void tick() {
        if (level == null || level.isClientSide || !formed) return;
        updateRecipe();
        if (canProcessRecipe()) processRecipe();
    }
}
