// Stand-in for AE2's AEStonecuttingPattern: a decoded stonecutting pattern: one input cut into its output.
package appeng.crafting.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;

public class AEStonecuttingPattern implements IPatternDetails {
    public final boolean canSubstitute;
    private final StonecutterRecipe recipe;
    private final AEItemKey input;
    private final ItemStack output;

    public AEStonecuttingPattern(final EncodedStonecuttingPattern encoded, final Level level) {
        this.canSubstitute = encoded.canSubstitute();
        this.recipe = (StonecutterRecipe) level.getRecipeManager().byKey(encoded.recipeId()).orElseThrow().value();
        this.input = AEItemKey.of(encoded.input());
        this.output = encoded.output();
    }

    /** The encoded input, or with substitution anything the recipe cuts into the same output. */
    public boolean isItemValid(final AEItemKey key, final Level level) {
        if (!canSubstitute) {
            return input.equals(key);
        }
        final SingleRecipeInput actual = new SingleRecipeInput(key.toStack());
        return recipe.matches(actual, level) && ItemStack.matches(output, recipe.assemble(actual, level.registryAccess()));
    }

    @Override
    public IInput[] getInputs() {
        return new IInput[] {new Input()};
    }

    @Override
    public GenericStack getPrimaryOutput() {
        return new GenericStack(AEItemKey.of(output), output.getCount());
    }

    private class Input implements IInput {
        @Override
        public GenericStack[] getPossibleInputs() {
            return new GenericStack[] {new GenericStack(input, 1)};
        }

        @Override
        public long getMultiplier() {
            return 1;
        }

        @Override
        public boolean isValid(final AEKey key, final Level level) {
            return key instanceof AEItemKey item && AEStonecuttingPattern.this.isItemValid(item, level);
        }
    }
}
