// Stand-in for Mekanism's ItemCanteen: holds nutritional paste; drinking feeds a player one point per portion of
// paste, as many points as they lack and the canteen holds.
package mekanism.common.item.gear;

import mekanism.common.config.MekanismConfig;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

public class ItemCanteen extends Item {
    /** The paste the canteen holds. */
    public static final DataComponentType<FluidStack> FLUID = DataComponentType.<FluidStack>builder().build();
    /**
     * Fixed here, while Mekanism reads the canteen's capacity from its gear config.
     */
    public static final int CAPACITY = 64_000;

    public ItemCanteen(final Properties properties) {
        super(properties);
    }

    public static IFluidHandlerItem fluidHandler(final ItemStack stack) {
        return new FluidHandlerItemStack(FLUID, stack, CAPACITY);
    }

    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
        if (!level.isClientSide && entity instanceof Player player) {
            final IFluidHandlerItem handler = fluidHandler(stack);
            final int perFood = MekanismConfig.general.nutritionalPasteMBPerFood.get();
            final int needed = Math.min(20 - player.getFoodData().getFoodLevel(),
                    handler.getFluidInTank(0).getAmount() / perFood);
            if (needed > 0) {
                player.getFoodData().eat(needed, 0.8F);
                handler.drain(needed * perFood, IFluidHandler.FluidAction.EXECUTE);
            }
        }
        return stack;
    }
}
