/*
 * Checks that machines from several libraries carry TFC food data from what they consume onto what
 * they make: Create milling and crushing, the cooking oven, Extended Industrialization canning,
 * Mekanism reactions, injection, formula assembly and QIO crafting. Each test injects its own
 * recipe through FoodFixtures.addRecipe, builds the machine or its component directly against the
 * shared overworld, feeds it dated, rotten or trait-bearing food, and reads the food data of the
 * result. The canning test also round-trips the consumed batch through NBT under
 * "brirevik:food_batch" and expects a corrupt batch to be refused on read.
 */
package brirevik.core.food;

import static brirevik.core.food.FoodFixtures.TYPE;
import static brirevik.core.food.FoodFixtures.addRecipe;
import static brirevik.core.food.FoodFixtures.data;
import static brirevik.core.food.FoodFixtures.food;
import static brirevik.core.food.FoodFixtures.item;
import static brirevik.core.food.FoodFixtures.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mekanism.api.recipes.ItemStackChemicalToObjectRecipe;
import mekanism.api.recipes.PressurizedReactionRecipe;
import mekanism.api.recipes.cache.ItemStackConstantChemicalToObjectCachedRecipe;
import mekanism.api.recipes.cache.PressurizedReactionCachedRecipe;
import mekanism.common.attachments.FormulaAttachment;
import mekanism.common.content.assemblicator.RecipeFormula;
import mekanism.common.content.qio.QIOCraftingWindow;
import mekanism.common.inventory.container.slot.VirtualCraftingOutputSlot;
import mekanism.common.tile.machine.TileEntityFormulaicAssemblicator;

import net.blay09.mods.cookingforblockheads.block.entity.OvenBlockEntity;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodDefinition;
import net.dries007.tfc.common.component.food.FoodTrait;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.fluids.FluidStack;
import net.swedz.extended_industrialization.EI;

import org.junit.jupiter.api.Test;

class MachineFoodTest {
    /**
     * A trait local to these tests, with 0.5 as its decay modifier argument.
     */
    private static final FoodTrait SALTED = new FoodTrait("salted", 0.5F);

    /** C4: a millstone or crusher milling rotten wheat gives rotten flour; a salted input passes its trait on. */
    @Test
    void createProcessingKeepsFoodData() {
        final var wheat = item("wheat");
        // The recipe's own flour is fresh, so a rotten result can only come from the rotten input.
        addRecipe("c4_milling", new ProcessingRecipe<>(RecipeType.simple(ResourceLocation.parse("create:milling")),
                Ingredient.of(wheat), List.of(new ProcessingRecipe.ProcessingOutput(food(item("flour"), 0), 1F))));
        final var mill = new MillstoneBlockEntity(TYPE, BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        mill.setLevel(level());
        mill.inputInv.setStackInSlot(0, FoodCapability.setRotten(food(wheat, 10)));
        mill.process();
        // The millstone writes to output slot 0 and the crusher, after one tick, to inventory slot
        // 1.
        assertTrue(FoodCapability.isRotten(mill.outputInv.getStackInSlot(0)));
        final var crusher = new CrushingWheelControllerBlockEntity(TYPE, BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        crusher.setLevel(level());
        crusher.inventory.setStackInSlot(0, FoodCapability.setRotten(food(wheat, 10)));
        crusher.tick();
        assertTrue(FoodCapability.isRotten(crusher.inventory.getStackInSlot(1)));

        final var salted = food(wheat, 10);
        FoodCapability.applyTrait(salted, Holder.direct(SALTED));
        // The mill is reused without clearing its output, so the salted run's flour is read from
        // slot 1 while slot 0 still holds the rotten flour.
        mill.inputInv.setStackInSlot(0, salted);
        mill.process();
        assertEquals(List.of(SALTED), FoodCapability.get(mill.outputInv.getStackInSlot(1)).getTraits());
    }

    /** C5: the oven cooks rotten beef into a rotten copy of its result; the recipe's result stays fresh. */
    @Test
    void kitchenOvenKeepsFoodData() {
        final var steak = food(item("steak"), 0);
        // The recipe result is a fresh steak dated 0; the checks below need it left unchanged
        // after cooking.
        addRecipe("c5_steak", new SmeltingRecipe(Ingredient.of(item("raw_beef")), steak, 100));
        final var oven = new OvenBlockEntity(TYPE, BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        oven.setLevel(level());
        final var cooked = oven.getSmeltingResult(FoodCapability.setRotten(food(item("raw_beef"), 50)));
        assertTrue(FoodCapability.isRotten(cooked));
        // The rotten result must be a separate stack and the recipe's steak must stay fresh, so
        // the oven copies the result before applying the input's food data.
        assertNotSame(steak, cooked);
        assertFalse(FoodCapability.isRotten(steak));
    }

    /**
     * A canning-machine crafter over the given item lists, with an energy supplier fixed at 32.
     */
    private static CrafterComponent crafter(final List<ConfigurableItemStack> inputs,
            final List<ConfigurableItemStack> outputs) {
        return new CrafterComponent(() -> 32L, new CrafterComponent.Inventory() {
            @Override
            public List<ConfigurableItemStack> getItemInputs() {
                return inputs;
            }

            @Override
            public List<ConfigurableItemStack> getItemOutputs() {
                return outputs;
            }
        }, EI.CANNING_MACHINE, level());
    }

    /**
     * Serialises the crafter and returns its food batch list; Minecraft's getList yields an empty
     * list when the key is absent.
     */
    private static ListTag batch(final CrafterComponent crafter) {
        final var tag = new CompoundTag();
        crafter.writeNbt(tag, level().registryAccess());
        return tag.getList("brirevik:food_batch", Tag.TAG_COMPOUND);
    }

    /** C6: canning splits the consumed food over the cans; the consumed batch survives a save and feeds its cans. */
    @Test
    void machineOutputsInheritConsumedFood() {
        final var soup = item("canning_soup");
        // Soup: hunger 4, water 1, saturation 0.5, grain 0.3, dated 100 below.
        final var soupData = data(4, 1F, 0.5F, 0.3F, 0F, 0F);
        FoodCapability.define(soup, new FoodDefinition(soupData, true));
        final var can = ItemVariant.of(food(EI.CANNED_FOOD, 0));
        // Two soups make four cans in a single tick, so the consumed food is spread over four
        // cans.
        addRecipe("c6_canning", new MachineRecipe(EI.CANNING_MACHINE,
                List.of(new MachineRecipe.ItemInput(Ingredient.of(soup), 2)), List.of(new MachineRecipe.ItemOutput(can, 4, 1F)), 1));
        final var outputs = List.of(new ConfigurableItemStack(null, 0));
        assertTrue(crafter(List.of(ConfigurableItemStack.of(food(soup, 2, soupData, 100))), outputs).tickRecipe());
        assertEquals(4, outputs.getFirst().getAmount());
        final var canned = FoodCapability.get(outputs.getFirst().getVariant().toStack()).getData();
        // Two soups give totals of hunger 8, water 2, saturation 1 and grain 0.6; split over 4
        // cans that is 2, 0.5, 0.25 and 0.15 per can, with grain checked within 1e-6 because of
        // float rounding.
        assertEquals(2, canned.hunger());
        assertEquals(0.5F, canned.water());
        assertEquals(0.25F, canned.saturation());
        assertEquals(0.15F, canned.nutrient(Nutrient.GRAIN), 1e-6);

        // Replaces the recipe under the same id with 100 soups in, 4 cans out, over 5 ticks, so a
        // save can fall in the middle of the run.
        addRecipe("c6_canning", new MachineRecipe(EI.CANNING_MACHINE,
                List.of(new MachineRecipe.ItemInput(Ingredient.of(soup), 100)), List.of(new MachineRecipe.ItemOutput(can, 4, 1F)), 5));
        final var running = crafter(List.of(ConfigurableItemStack.of(food(soup, 100, soupData, 100))),
                List.of(new ConfigurableItemStack(null, 0)));
        // The first tick starts the recipe and consumes the soups, which creates the batch saved
        // next.
        assertTrue(running.tickRecipe());
        final var saved = new CompoundTag();
        saved.put("brirevik:food_batch", batch(running));
        final var cans = List.of(new ConfigurableItemStack(null, 0));
        // The loaded crafter has no inputs at all, so any food data its cans get must come from
        // the restored batch.
        final var loaded = crafter(List.of(), cans);
        loaded.loadActiveRecipe(ResourceLocation.parse("brirevik_test:c6_canning"));
        loaded.readNbt(saved, level().registryAccess(), false);
        // The restored batch records the 100 consumed soups.
        assertEquals(100, batch(loaded).getCompound(0).getInt("count"));
        for (int tick = 0; tick < 5; tick++) {
            loaded.tickRecipe();
        }
        final var loadedCan = FoodCapability.get(cans.getFirst().getVariant().toStack());
        // 100 soups at hunger 4 give 400 hunger, which makes 100 per can over 4 cans; each can
        // also keeps the soups' creation date 100.
        assertEquals(List.of(4L, 100, 100L), List.of(cans.getFirst().getAmount(), loadedCan.getData().hunger(),
                loadedCan.getCreationDate()));
        final var broken = new CompoundTag();
        // batch re-serialises the running crafter, so this edit does not touch the saved tag used
        // above.
        final var list = batch(running);
        list.getCompound(0).putInt("count", 0);
        broken.put("brirevik:food_batch", list);
        // A batch entry whose count is 0 is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> loaded.readNbt(broken, level().registryAccess(), false));
    }

    /** C16: reaction and injection outputs of a rotten input are rotten. */
    @Test
    void mekanismOutputsInheritFoodData() {
        // One rotten input stack serves both recipes.
        final var rotten = FoodCapability.setRotten(food(item("mek_input"), 5));
        final var reaction = new AtomicReference<PressurizedReactionRecipe.PressurizedReactionRecipeOutput>();
        // The reaction's fluid is empty and its chemical null, and the recipe's own output is
        // fresh; the output is captured through the callback.
        new PressurizedReactionCachedRecipe(new PressurizedReactionRecipe(food(item("mek_output"), 0), null),
                () -> rotten, () -> FluidStack.EMPTY, () -> null, reaction::set).process();
        assertTrue(FoodCapability.isRotten(reaction.get().item()));

        final var injected = new AtomicReference<ItemStack>();
        // The injection recipe builds a fresh output each time it is asked; the captured result
        // must still be rotten.
        new ItemStackConstantChemicalToObjectCachedRecipe<>(new ItemStackChemicalToObjectRecipe<ItemStack>(
                (input, chemical) -> food(item("mek_output"), 0)), () -> rotten, () -> null, injected::set).process();
        assertTrue(FoodCapability.isRotten(injected.get()));
    }

    /** C17: with stock of bread dated 100 and 50, the formula's bread slot is stocked with the older bread. */
    @Test
    void assemblicatorBindsOldestMatchingFood() {
        final var bread = item("formula_bread");
        addRecipe("c17_crumbs", new ShapelessRecipe(new ItemStack(item("crumbs")),
                NonNullList.of(Ingredient.EMPTY, Ingredient.of(bread))));
        // The formula is one bread in the first of nine grid slots, all other slots empty.
        final var grid = new ArrayList<>(java.util.Collections.nCopies(9, ItemStack.EMPTY));
        grid.set(0, food(bread, 0));
        final var machine = new TileEntityFormulaicAssemblicator(level());
        machine.setFormula(RecipeFormula.create(level(), new FormulaAttachment(grid, false)));
        // Stock slots 9 and 10 hold bread dated 100 (10 items) and dated 50 (3 items).
        machine.getInputSlots().get(9).setStack(food(bread, 10, data(4, 0F, 1F, 0.5F, 0F, 0F), 100));
        machine.getInputSlots().get(10).setStack(food(bread, 3, data(4, 0F, 1F, 0.5F, 0F, 0F), 50));
        machine.organizeStock();
        // After organising, the first input slot must hold the whole 3-item stack dated 50, so the
        // older bread was chosen rather than the larger stack.
        final var bound = machine.getInputSlots().getFirst().getStack();
        assertEquals(50, FoodCapability.get(bound).getCreationDate());
        assertEquals(3, bound.getCount());
    }

    /** C18: viewing the QIO recipe refreshes a food output; taking it gives a detached stack. */
    @Test
    void qioCraftingKeepsFoodOutputLive() {
        final var bread = item("qio_bread");
        addRecipe("c18_toast", new ShapelessRecipe(food(item("toast"), 0), NonNullList.of(Ingredient.EMPTY, Ingredient.of(bread))));
        final var window = new QIOCraftingWindow(FoodFixtures::level);
        window.getInputSlot(0).setStack(food(bread, 10));
        // Filling the input does not yet produce an output; the recipe view is what fills it.
        assertTrue(window.getOutputSlot().getStack().isEmpty());
        assertTrue(window.canViewRecipe(null));
        final var shown = window.getOutputSlot().getStack();
        assertEquals(item("toast"), shown.getItem());
        final var taken = new VirtualCraftingOutputSlot(window).remove(1);
        // The taken toast equals the one shown but is a separate stack, so later changes to the
        // shown output do not reach it.
        assertTrue(ItemStack.matches(shown, taken));
        assertNotSame(shown, taken);
    }
}
