// Stand-in for TFMG's CokeOvenBlockEntity: the controller of a coke oven of some size. On a recipe each step advances
// the work by its size and fills its tanks with size times the fluid results; on the step after the work is done it
// takes the coal one batch uses and puts out the coke.
package com.drmangotea.tfmg.content.machinery.metallurgy.coke_oven;

import java.util.List;

import com.drmangotea.tfmg.base.fluid.ForceableFluidTank;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class CokeOvenBlockEntity extends SmartBlockEntity {
    public final CokeOvenInventory inventory = new CokeOvenInventory(2);
    public final ForceableFluidTank primaryTank = new ForceableFluidTank(8000, fluid -> setChanged());
    public final ForceableFluidTank secondaryTank = new ForceableFluidTank(8000, fluid -> setChanged());
    public int size = 1;
    int timer;
    protected int recipeDuration = -1;
    public CokingRecipe currentRecipe;

    public CokeOvenBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }

    public boolean isController() {
        return true;
    }



    @Override
    public void tick() {
        if (currentRecipe == null) {
            currentRecipe = findRecipe();
        }
        manageRecipe();
    }

    public CokingRecipe findRecipe() {
        if (level == null) {
            return null;
        }
        for (final RecipeHolder<CokingRecipe> holder : level.getRecipeManager().getAllRecipesFor(TFMGRecipeTypes.COKING.getType())) {
            if (holder.value().getIngredients().getFirst().test(inventory.getItem(0))) {
                return holder.value();
            }
        }
        return null;
    }

    public void manageRecipe() {
        if (currentRecipe == null || level == null) {
            return;
        }
        if (recipeDuration == -1) {
            recipeDuration = currentRecipe.getProcessingDuration();
        }
        if (timer >= recipeDuration) {
            final ItemStack[] coal = currentRecipe.getIngredients().getFirst().getItems();
            final int needed = coal.length == 0 ? 0 : coal[0].getCount();
            final ItemStack stock = inventory.getItem(0);
            if (stock.getCount() < needed) {
                return;
            }
            inventory.setStackInSlot(0, stock.copyWithCount(stock.getCount() - needed));
            inventory.setStackInSlot(1, currentRecipe.getResultItem(level.registryAccess()).copy());
            currentRecipe = null;
            timer = 0;
            recipeDuration = -1;
            return;
        }
        timer = Math.min(recipeDuration, timer + size);
        final FluidStack primary = currentRecipe.getPrimaryResult();
        primaryTank.forceFill(primary.copyWithAmount(primary.getAmount() * size), IFluidHandler.FluidAction.EXECUTE);
        final FluidStack secondary = currentRecipe.getSecondaryResult();
        secondaryTank.forceFill(secondary.copyWithAmount(secondary.getAmount() * size), IFluidHandler.FluidAction.EXECUTE);
    }

    public void clearContent() {
        inventory.setStackInSlot(0, ItemStack.EMPTY);
        inventory.setStackInSlot(1, ItemStack.EMPTY);
    }

    @Override
    protected void write(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putInt("Timer", timer);
        tag.putInt("Size", size);
    }

    @Override
    protected void read(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        timer = tag.getInt("Timer");
        size = tag.getInt("Size");
    }
}
