/*
 * Checks that fluid foods follow TFC food data from start to finish, using a nutritional liquifier
 * and a canteen in the first test and a rejuvenated flesh item in the second. The liquifier turns
 * fresh TFC meals into nutritional paste and refuses rotten ones, and the paste, when drunk from a
 * canteen, feeds hunger and nutrients. The flesh item feeds by the amount of fluid a bite drains.
 * Both tests build a survival-style player whose food data is a fresh PlayerInfo, so the gains can
 * be read straight off that object.
 */
package brirevik.core.food;

import static brirevik.core.food.FoodFixtures.data;
import static brirevik.core.food.FoodFixtures.food;
import static brirevik.core.food.FoodFixtures.item;
import static brirevik.core.food.FoodFixtures.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mekanism.common.item.gear.ItemCanteen;
import mekanism.common.tile.machine.TileEntityNutritionalLiquifier;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodDefinition;
import net.dries007.tfc.common.component.food.Nutrient;
import net.dries007.tfc.common.player.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.cyclops.evilcraft.item.ItemRejuvenatedFlesh;

import org.junit.jupiter.api.Test;

class FluidFoodTest {
    /**
     * Builds the eater's food data with the given hunger and saturation forced to 0, so any
     * saturation a test reads afterwards came from eating.
     */
    private static PlayerInfo eater(final int foodLevel) {
        final var info = new PlayerInfo();
        info.setFoodLevel(foodLevel);
        info.setSaturation(0F);
        return info;
    }

    /**
     * Wraps the given PlayerInfo in a player on the shared overworld, so eating writes into the
     * object the test asserts on.
     */
    private static Player player(final PlayerInfo info) {
        final var player = new Player(level()) {
            // Both mode checks return false, so item use follows survival rules rather than
            // creative or spectator ones.
            @Override
            public boolean isCreative() {
                return false;
            }

            @Override
            public boolean isSpectator() {
                return false;
            }
        };
        player.setFoodData(info);
        return player;
    }

    /** C14: hunger 4 with grain 0.3, vegetables 0.5, protein 0.4 makes 2 units of paste; rotten food none, even mid-run. */
    @Test
    void pasteComesFromTfcNutrition() {
        // The meal is defined as a TFC food with hunger 4, saturation 1 and grain 0.3, vegetables
        // 0.5, protein 0.4, dated 0.
        final var meal = item("meal");
        final var mealData = data(4, 0F, 1F, 0.3F, 0.5F, 0.4F);
        FoodCapability.define(meal, new FoodDefinition(mealData, true));
        final var stack = food(meal, 1, mealData, 0);
        assertTrue(TileEntityNutritionalLiquifier.isValidInput(stack));
        // One fresh meal is expected to yield 100 mB of paste.
        assertEquals(100, TileEntityNutritionalLiquifier.getRecipe(stack).getOutput(stack).fluid().getAmount());
        // Rots a copy, so the fresh stack stays usable for the recipe lookup further down.
        final var rotten = FoodCapability.setRotten(stack.copy());
        assertFalse(TileEntityNutritionalLiquifier.isValidInput(rotten));
        assertNull(TileEntityNutritionalLiquifier.getRecipe(rotten));
        // Two meals go into the slot, but the cached recipe is built from the single-meal recipe,
        // so each process step uses one meal.
        final var liquifier = new TileEntityNutritionalLiquifier();
        liquifier.getInputSlot().setStack(food(meal, 2, mealData, 0));
        final var run = liquifier.createNewCachedRecipe(TileEntityNutritionalLiquifier.getRecipe(stack), 0);
        assertTrue(run.process());
        // Rots the meal left in the slot between steps; the second step must then refuse it, and
        // the tank keeps only the 100 mB from the first meal.
        FoodCapability.setRotten(liquifier.getInputSlot().getStack());
        assertFalse(run.process());
        assertEquals(100, liquifier.fluidTank.getAmount());

        final var canteenItem = new ItemCanteen(new Item.Properties());
        final var canteen = new ItemStack(canteenItem);
        // Fills the canteen with 120 mB of paste.
        ItemCanteen.fluidHandler(canteen).fill(new FluidStack(TileEntityNutritionalLiquifier.NUTRITIONAL_PASTE, 120),
                IFluidHandler.FluidAction.EXECUTE);
        final var info = eater(10);
        // The drink takes 100 mB (120 → 20), raises food level from 10 to 12 and grain to 0.25.
        canteenItem.finishUsingItem(canteen, level(), player(info));
        assertEquals(12, info.getFoodLevel());
        assertEquals(0.25F, info.getNutrient(Nutrient.GRAIN));
        assertEquals(20, ItemCanteen.fluidHandler(canteen).getFluidInTank(0).getAmount());
    }

    /** C15: a bite that drains 1 of the 2 mB asked gives hunger 1, saturation 0.75 and protein 0.375. */
    @Test
    void fleshFeedsByTheBloodDrained() {
        final var fleshItem = new ItemRejuvenatedFlesh(new Item.Properties());
        final var flesh = new ItemStack(fleshItem);
        // The flesh holds only 1 mB, so the bite drains less than it asks for and is fed in
        // proportion.
        ItemRejuvenatedFlesh.fluidHandler(flesh).fill(new FluidStack(Fluids.WATER, 1), IFluidHandler.FluidAction.EXECUTE);
        final var info = eater(0);
        fleshItem.finishUsingItem(flesh, level(), player(info));
        // From an empty eater, the partial bite gives hunger 1, saturation 0.75 and protein 0.375.
        assertEquals(1, info.getFoodLevel());
        assertEquals(0.75F, info.getSaturationLevel());
        assertEquals(0.375F, info.getNutrient(Nutrient.PROTEIN));
    }
}
