// Stand-in for Cooking for Blockheads' OvenBlockEntity: a kitchen oven; an item cooks into its smelting result.
package net.blay09.mods.cookingforblockheads.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class OvenBlockEntity extends BlockEntity {
    public OvenBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /** The smelting recipe's own result stack for the item, or EMPTY when it does not cook. */
    public ItemStack getSmeltingResult(final ItemStack itemStack) {
        return getLevel().getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(itemStack), getLevel())
                .map(recipe -> recipe.value().getResultItem(getLevel().registryAccess())).orElse(ItemStack.EMPTY);
    }
}
