// Stand-in for AE2's AEProcessingPattern: a decoded processing pattern: sparse inputs and outputs (null where a
// slot is empty); equal input keys are condensed into one input.
package appeng.crafting.pattern;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AEProcessingPattern implements IPatternDetails {
    private final List<GenericStack> sparseInputs;
    private final List<GenericStack> sparseOutputs;
    private final IInput[] inputs;

    public AEProcessingPattern(final AEItemKey definition) {
        // A definition without the encoded component fails with a NullPointerException when its
        // inputs are read, whereas AE2's constructor rejects such an item with an
        // IllegalArgumentException.
        final EncodedProcessingPattern encoded = (EncodedProcessingPattern) definition.get(EncodedProcessingPattern.COMPONENT);
        this.sparseInputs = encoded.sparseInputs();
        this.sparseOutputs = encoded.sparseOutputs();
        final Map<AEKey, Long> condensed = new LinkedHashMap<>();
        for (final GenericStack input : sparseInputs) {
            if (input != null) {
                condensed.merge(input.what(), input.amount(), Long::sum);
            }
        }
        final List<IInput> list = new ArrayList<>();
        condensed.forEach((key, amount) -> list.add(new Input(new GenericStack[] {new GenericStack(key, amount)})));
        this.inputs = list.toArray(IInput[]::new);
    }

    /** Stores the pattern in the item. */
    public static void encode(final ItemStack stack, final List<GenericStack> sparseInputs,
            final List<GenericStack> sparseOutputs) {
        stack.set(EncodedProcessingPattern.COMPONENT, new EncodedProcessingPattern(sparseInputs, sparseOutputs));
    }

    @Override
    public IInput[] getInputs() {
        return inputs;
    }

    @Override
    public GenericStack getPrimaryOutput() {
        return sparseOutputs.stream().filter(output -> output != null).findFirst().orElseThrow();
    }

    /** Pushes the inputs in sparse order, each of its exact key. */
    @Override
    public void pushInputsToExternalInventory(final KeyCounter[] inputHolder, final PatternInputSink inputSink) {
        final KeyCounter all = new KeyCounter();
        for (final KeyCounter holder : inputHolder) {
            all.addAll(holder);
        }
        for (final GenericStack input : sparseInputs) {
            if (input == null) {
                continue;
            }
            if (all.get(input.what()) < input.amount()) {
                throw new IllegalStateException("Processing pattern input missing: " + input);
            }
            all.remove(input.what(), input.amount());
            inputSink.pushInput(input.what(), input.amount());
        }
    }

    private static class Input implements IInput {
        private final GenericStack[] template;

        Input(final GenericStack[] template) {
            this.template = template;
        }

        @Override
        public GenericStack[] getPossibleInputs() {
            return template;
        }

        @Override
        public long getMultiplier() {
            return template[0].amount();
        }

        @Override
        public boolean isValid(final AEKey input, final Level level) {
            return input.equals(template[0].what());
        }
    }
}
