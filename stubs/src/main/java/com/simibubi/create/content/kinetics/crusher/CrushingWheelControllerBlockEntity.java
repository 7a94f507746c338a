// Stand-in for Create's CrushingWheelControllerBlockEntity: crushes the stack between the wheels with the first
// processing recipe that takes it; the results replace the input in the processing inventory.
package com.simibubi.create.content.kinetics.crusher;

import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.recipe.RecipeApplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrushingWheelControllerBlockEntity extends BlockEntity {
    public ProcessingInventory inventory = new ProcessingInventory(10);

    public CrushingWheelControllerBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    private void applyRecipe() {
        final ItemStack input = inventory.getStackInSlot(0);
        getLevel().getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.value() instanceof ProcessingRecipe<?, ?> recipe
                        && recipe.getIngredients().getFirst().test(input)).findFirst()
                .ifPresent(holder -> {
                    final List<ItemStack> results = RecipeApplier.applyRecipeOn(getLevel(), input, holder.value(), true);
                    for (int slot = 0; slot < results.size() && slot + 1 < inventory.getSlots(); slot++) {
                        inventory.setStackInSlot(slot + 1, results.get(slot));
                    }
                    inventory.setStackInSlot(0, ItemStack.EMPTY);
                });
    }

    /** One processing step of the wheels: the input is crushed. */
    public void tick() {
        if (!inventory.getStackInSlot(0).isEmpty()) {
            applyRecipe();
        }
    }
}
