// Stand-in for AE2's AECraftingPattern: a decoded crafting pattern: its 3x3 grid (sparse inputs, null where empty),
// its crafting recipe and output; which items a slot accepts and what crafting gives.
package appeng.crafting.pattern;

import java.util.ArrayList;
import java.util.List;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

public class AECraftingPattern implements IPatternDetails {
    public final boolean canSubstitute;
    private final CraftingRecipe recipe;
    private final ItemStack output;
    private final List<GenericStack> sparseInputs = new ArrayList<>();
    private final CraftingInput.Positioned positionedPattern;
    /**
     * These stay null until setValidFluid is called; AE2 fills them itself from the encoded items
     * when fluid substitution is on.
     */
    private final GenericStack[] validFluids = new GenericStack[9];
    private final IInput[] inputs;

    public AECraftingPattern(final EncodedCraftingPattern encoded, final Level level) {
        this.canSubstitute = encoded.canSubstitute();
        this.recipe = (CraftingRecipe) level.getRecipeManager().byKey(encoded.recipeId()).orElseThrow().value();
        final List<ItemStack> grid = new ArrayList<>();
        final List<IInput> slots = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            final ItemStack stack = slot < encoded.inputs().size() ? encoded.inputs().get(slot) : ItemStack.EMPTY;
            grid.add(stack);
            sparseInputs.add(stack.isEmpty() ? null : new GenericStack(AEItemKey.of(stack), 1));
            // Each filled slot becomes its own input with multiplier 1; AE2 merges slots that hold
            // equal items into one input.
            if (!stack.isEmpty()) {
                slots.add(new Input(slot));
            }
        }
        this.positionedPattern = new CraftingInput.Positioned(CraftingInput.of(3, 3, grid), 0, 0);
        this.output = recipe.assemble(positionedPattern.input(), level.registryAccess());
        this.inputs = slots.toArray(IInput[]::new);
    }

    /** The fluid that may stand in for the slot's item (a bucket's water), or null. */
    public GenericStack getValidFluid(final int slot) {
        return validFluids[slot];
    }

    public void setValidFluid(final int slot, final GenericStack fluid) {
        validFluids[slot] = fluid;
    }

    protected CraftingInput.Positioned makeCraftingInputWithReplacedSlot(final int slot, final AEItemKey key) {
        final List<ItemStack> items = new ArrayList<>(positionedPattern.input().items());
        items.set(slot, key.toStack());
        return new CraftingInput.Positioned(CraftingInput.of(3, 3, items), 0, 0);
    }

    /** Whether the key fits the slot: the encoded key, or with substitution anything that still makes the output. */
    public boolean isItemValid(final int slot, final AEItemKey key, final Level level) {
        final GenericStack encoded = sparseInputs.get(slot);
        if (!canSubstitute) {
            return encoded != null && encoded.what().equals(key);
        }
        final CraftingInput input = makeCraftingInputWithReplacedSlot(slot, key).input();
        return recipe.matches(input, level) && ItemStack.matches(output, recipe.assemble(input, level.registryAccess()));
    }

    /** The output for the actual grid, or EMPTY when the recipe does not take it. */
    public ItemStack assemble(final CraftingInput container, final Level level) {
        return recipe.matches(container, level) ? output.copy() : ItemStack.EMPTY;
    }

    public NonNullList<ItemStack> getRemainingItems(final CraftingInput container) {
        return recipe.getRemainingItems(container);
    }

    @Override
    public IInput[] getInputs() {
        return inputs;
    }

    @Override
    public GenericStack getPrimaryOutput() {
        return new GenericStack(AEItemKey.of(output), output.getCount());
    }

    private class Input implements IInput {
        private final int slot;

        Input(final int slot) {
            this.slot = slot;
        }

        @Override
        public GenericStack[] getPossibleInputs() {
            // Only the encoded item is offered, even when substitution is on; AE2 then also lists
            // the ingredient's other items.
            return new GenericStack[] {sparseInputs.get(slot)};
        }

        @Override
        public long getMultiplier() {
            return 1;
        }

        @Override
        public boolean isValid(final AEKey input, final Level level) {
            return input instanceof AEItemKey key && AECraftingPattern.this.isItemValid(slot, key, level);
        }
    }
}
