// Stand-in for EvilCraft's ItemRejuvenatedFlesh: flesh that holds blood; eating it drains a bite of blood and feeds
// the player.
package org.cyclops.evilcraft.item;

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

public class ItemRejuvenatedFlesh extends Item {
    public static final DataComponentType<FluidStack> BLOOD = DataComponentType.<FluidStack>builder().build();
    /** Blood one bite takes, in mB. */
    public static final int BITE = 2;

    public ItemRejuvenatedFlesh(final Properties properties) {
        super(properties);
    }

    public static IFluidHandlerItem fluidHandler(final ItemStack stack) {
        return new FluidHandlerItemStack(BLOOD, stack, 1_000);
    }

    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
        final FluidStack drained = fluidHandler(stack).drain(BITE, IFluidHandler.FluidAction.EXECUTE);
        if (entity instanceof Player player && !drained.isEmpty()) {
            player.getFoodData().eat(3, 1.5F);
        }
        return stack;
    }
}
