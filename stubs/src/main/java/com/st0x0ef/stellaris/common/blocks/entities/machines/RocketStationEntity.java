// Stand-in for Stellaris' RocketStationEntity: each tick the rocket station looks up the recipe its parts fit and
// offers that rocket in its output slot.
package com.st0x0ef.stellaris.common.blocks.entities.machines;

import com.st0x0ef.stellaris.common.data.recipes.RocketStationRecipe;
import com.st0x0ef.stellaris.common.data.recipes.input.RocketStationInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RocketStationEntity extends BlockEntity {
    private final RecipeManager.CachedCheck<RocketStationInput, RocketStationRecipe> quickCheck =
            RecipeManager.createCheck(RocketStationRecipe.type());
    public final List<ItemStack> parts = new ArrayList<>();
    private ItemStack output = ItemStack.EMPTY;

    public RocketStationEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public void tick(final Level level) {
        final Optional<RecipeHolder<RocketStationRecipe>> recipe =
                quickCheck.getRecipeFor(new RocketStationInput(this, List.copyOf(parts)), level);
        output = recipe.map(holder -> holder.value().getResultItem(level.registryAccess()).copy()).orElse(ItemStack.EMPTY);
    }

    public ItemStack getOutput() {
        return output;
    }
}
