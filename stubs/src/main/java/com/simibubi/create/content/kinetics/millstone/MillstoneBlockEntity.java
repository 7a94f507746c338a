// Stand-in for Create's MillstoneBlockEntity: mills one item of its input with the first processing recipe that
// takes it, adding the results to its output slots.
package com.simibubi.create.content.kinetics.millstone;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public class MillstoneBlockEntity extends BlockEntity {
    public ItemStackHandler inputInv = new ItemStackHandler(1);
    public ItemStackHandler outputInv = new ItemStackHandler(9);

    public MillstoneBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public void process() {
        final ItemStack input = inputInv.getStackInSlot(0);
        // Any processing recipe whose first ingredient takes the input is used here, whereas
        // Create's millstone looks only among milling recipes.
        getLevel().getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.value() instanceof ProcessingRecipe<?, ?> recipe
                        && recipe.getIngredients().getFirst().test(input)).findFirst()
                .ifPresent(holder -> {
                    for (final ItemStack result : ((ProcessingRecipe<?, ?>) holder.value()).rollResults(getLevel().getRandom())) {
                        for (int slot = 0; slot < outputInv.getSlots(); slot++) {
                            if (outputInv.getStackInSlot(slot).isEmpty()) {
                                // Each result goes only into an empty slot and is never merged
                                // onto a matching stack, unlike Create, which stacks results into
                                // its output inventory.
                                outputInv.setStackInSlot(slot, result);
                                break;
                            }
                        }
                    }
                    input.shrink(1);
                });
    }
}
