// Stand-in for Mekanism's TileEntityFormulaicAssemblicator: crafts its formula's recipe from 18 input slots; with
// stock control it keeps in input slot i the stock its formula's ingredient i names.
package mekanism.common.tile.machine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.content.assemblicator.RecipeFormula;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.lib.inventory.HashedItem;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.Level;

public class TileEntityFormulaicAssemblicator {
    private final Level level;
    private final List<IInventorySlot> inputSlots = new ArrayList<>();
    private final List<Predicate<ItemStack>> inputValidators = new ArrayList<>();
    private final HashedItem[] stockControlMap = new HashedItem[18];
    private ItemStack lastOutputStack = ItemStack.EMPTY;
    NonNullList<ItemStack> lastRemainingItems = NonNullList.create();
    public RecipeFormula formula;
    public ItemStack output = ItemStack.EMPTY;
    private Predicate<ItemStack> formulaSlotValidator;
    private Predicate<ItemStack> outputSlotValidator;
    private Predicate<ItemStack> energySlotValidator;

    public TileEntityFormulaicAssemblicator(final Level level) {
        this.level = level;
        getInitialInventory();
    }

    public Level getLevel() {
        return level;
    }

    public List<IInventorySlot> getInputSlots() {
        return inputSlots;
    }

    /** Whether an input slot accepts the stack (with stock control, only the stock planned for it). */
    public boolean canInsert(final int slot, final ItemStack stack) {
        return inputValidators.get(slot).test(stack);
    }

    private void getInitialInventory() {
        // Tests only the count, where Mekanism's formula slot takes only crafting formula items.
        formulaSlotValidator = stack -> stack.getCount() == 1;
        outputSlotValidator = stack -> false;
        energySlotValidator = stack -> !stack.isEmpty();
        for (int i = 0; i < 18; i++) {
            final int index = i;
            inputSlots.add(new InputInventorySlot(64));
            inputValidators.add(stack -> stockControlMap[index] == null
                    || stockControlMap[index].isSameItemSameComponents(stack));
        }
    }

    /** Sets the formula and plans the stock: each ingredient slot i of the grid names what input slot i keeps. */
    public void setFormula(final RecipeFormula formula) {
        this.formula = formula;
        for (int i = 0; i < 9; i++) {
            final ItemStack ingredient = formula.getInputStack(i);
            stockControlMap[i] = ingredient.isEmpty() ? null : HashedItem.create(ingredient);
        }
        recalculateRecipe();
    }

    private void recalculateRecipe() {
        final List<ItemStack> grid = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            grid.add(inputSlots.get(i).getStack().copyWithCount(1));
        }
        final CraftingInput input = CraftingInput.of(3, 3, grid);
        if (formula != null && formula.recipe != null && formula.recipe.matches(input, level)) {
            lastOutputStack = formula.recipe.getResultItem(level.registryAccess()).copy();
        } else {
            lastOutputStack = ItemStack.EMPTY;
        }
    }

    /** Crafts once from input slots 0-8 into the output; whether it crafted. */
    public boolean doSingleCraft() {
        recalculateRecipe();
        if (lastOutputStack.isEmpty()) {
            return false;
        }
        // Adds the result with no output cap and puts no recipe remainders, such as empty buckets,
        // back into the inputs, while Mekanism's assemblicator handles both.
        for (int i = 0; i < 9; i++) {
            inputSlots.get(i).getStack().shrink(1);
        }
        output = output.isEmpty() ? lastOutputStack.copy() : output.copyWithCount(output.getCount() + lastOutputStack.getCount());
        return true;
    }

    private static void setSlotIfChanged(final IInventorySlot slot, final HashedItem item, final int count) {
        final ItemStack stack = item == null || count == 0 ? ItemStack.EMPTY : item.createStack(count);
        if (!ItemStack.matches(slot.getStack(), stack)) {
            slot.setStack(stack);
        }
    }

    /** Moves the stored stock so each input slot holds (up to a stack of) what the stock plan names for it. */
    public void organizeStock() {
        final Map<HashedItem, Integer> stored = new LinkedHashMap<>();
        for (final IInventorySlot slot : inputSlots) {
            if (!slot.getStack().isEmpty()) {
                stored.merge(HashedItem.create(slot.getStack()), slot.getStack().getCount(), Integer::sum);
            }
        }
        final HashedItem[] plan = new HashedItem[inputSlots.size()];
        final int[] counts = new int[inputSlots.size()];
        for (int i = 0; i < inputSlots.size(); i++) {
            final HashedItem wanted = stockControlMap[i];
            final Integer available = wanted == null ? null : stored.get(wanted);
            if (available != null && available > 0) {
                plan[i] = wanted;
                counts[i] = Math.min(available, wanted.getInternalStack().getMaxStackSize());
                stored.put(wanted, available - counts[i]);
            }
        }
        for (int i = 0; i < inputSlots.size(); i++) {
            if (plan[i] == null) {
                for (final var entry : stored.entrySet()) {
                    if (entry.getValue() > 0) {
                        plan[i] = entry.getKey();
                        counts[i] = Math.min(entry.getValue(), entry.getKey().getInternalStack().getMaxStackSize());
                        entry.setValue(entry.getValue() - counts[i]);
                        break;
                    }
                }
            }
            setSlotIfChanged(inputSlots.get(i), plan[i], counts[i]);
        }
    }
}
