// Stand-in for AE2's AESmithingTablePattern: a decoded smithing pattern; its grid slots 3, 4 and 5 hold the
// template, base and addition.
package appeng.crafting.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

public class AESmithingTablePattern implements IPatternDetails {
    public final boolean canSubstitute;
    private final SmithingRecipe recipe;
    private final AEItemKey template;
    private final AEItemKey base;
    private final AEItemKey addition;
    private final ItemStack output;

    /**
     * This stub's constructor takes the already decoded pattern record, whereas AE2's constructor
     * takes the pattern item's AEItemKey plus the level and decodes the record itself.
     */
    public AESmithingTablePattern(final EncodedSmithingTablePattern encoded, final Level level) {
        this.canSubstitute = encoded.canSubstitute();
        this.recipe = (SmithingRecipe) level.getRecipeManager().byKey(encoded.recipeId()).orElseThrow().value();
        this.template = AEItemKey.of(encoded.template());
        this.base = AEItemKey.of(encoded.base());
        this.addition = AEItemKey.of(encoded.addition());
        this.output = encoded.resultItem();
    }

    private AEItemKey encoded(final int slot) {
        return switch (slot) {
            case 3 -> template;
            case 4 -> base;
            case 5 -> addition;
            default -> null;
        };
    }

    /** The encoded item of the slot, or with substitution anything that still makes the same output. */
    public boolean isItemValid(final int slot, final AEItemKey key, final Level level) {
        final AEItemKey encoded = encoded(slot);
        if (encoded == null || !canSubstitute) {
            return encoded != null && encoded.equals(key);
        }
        final SmithingRecipeInput actual = new SmithingRecipeInput(slot == 3 ? key.toStack() : template.toStack(),
                slot == 4 ? key.toStack() : base.toStack(), slot == 5 ? key.toStack() : addition.toStack());
        return recipe.matches(actual, level) && ItemStack.matches(output, recipe.assemble(actual, level.registryAccess()));
    }

    @Override
    public IInput[] getInputs() {
        return new IInput[] {new Input(3), new Input(4), new Input(5)};
    }

    @Override
    public GenericStack getPrimaryOutput() {
        return new GenericStack(AEItemKey.of(output), output.getCount());
    }

    private class Input implements IInput {
        private final int gridSlot;

        Input(final int gridSlot) {
            this.gridSlot = gridSlot;
        }

        @Override
        public GenericStack[] getPossibleInputs() {
            return new GenericStack[] {new GenericStack(encoded(gridSlot), 1)};
        }

        @Override
        public long getMultiplier() {
            return 1;
        }

        @Override
        public boolean isValid(final AEKey key, final Level level) {
            return key instanceof AEItemKey item && AESmithingTablePattern.this.isItemValid(gridSlot, item, level);
        }
    }
}
