// Stand-in for AE2's IPatternDetails: a decoded pattern: its inputs and outputs, and how its inputs are pushed.
package appeng.api.crafting;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import net.minecraft.world.level.Level;

public interface IPatternDetails {
    IInput[] getInputs();

    GenericStack getPrimaryOutput();

    /** Pushes every input's allocated keys to the sink, input by input. */
    default void pushInputsToExternalInventory(final KeyCounter[] inputHolder, final PatternInputSink inputSink) {
        for (final KeyCounter holder : inputHolder) {
            for (final var entry : holder) {
                inputSink.pushInput(entry.getKey(), entry.getLongValue());
            }
        }
    }

    interface IInput {
        GenericStack[] getPossibleInputs();

        long getMultiplier();

        boolean isValid(AEKey input, Level level);
    }

    @FunctionalInterface
    interface PatternInputSink {
        void pushInput(AEKey key, long amount);
    }
}
