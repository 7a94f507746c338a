/*
 * Tracks, per thread, the food inputs consumed by the crafting step in progress, so outputs can
 * take over their freshness and traits. Callers open a Scope, optionally recording one input right
 * away, and call record for each food input. While the scope is open they call transferCurrent,
 * copyAndTransferCurrent or clearCurrent, then close it. Scopes nest on a per-thread deque, every
 * method works on the innermost context, and the thread-local entry is removed when the last scope
 * closes. transfer and assemble hold no state and do the actual merge of input food data into an
 * output.
 */
package brirevik.core.food;

import brirevik.core.storage.StorageSnapshots;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodTrait;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public final class FoodProcessing {
    /**
     * A deque rather than a single context, so a craft started inside another gets its own
     * capture, and the outer capture becomes current again when the inner scope closes.
     */
    private static final ThreadLocal<ArrayDeque<Context>> INPUTS = new ThreadLocal<>();

    private FoodProcessing() {
    }

    public static Scope open(ItemStack input) {
        var scope = open();
        record(input);
        return scope;
    }

    public static Scope open() {
        return open(true);
    }

    /**
     * Records inputs but makes transferCurrent do nothing; copyAndTransferCurrent ignores the flag
     * and still applies the captured inputs.
     */
    public static Scope captureOnly() {
        return open(false);
    }

    private static Scope open(boolean transferRolls) {
        var stack = INPUTS.get();
        if (stack == null) {
            stack = new ArrayDeque<>();
            INPUTS.set(stack);
        }
        stack.push(new Context(new ArrayList<>(), transferRolls));
        return new Scope(stack);
    }

    /**
     * A no-op outside any open scope, and for empty or non-food stacks.
     */
    public static void record(ItemStack input) {
        var stack = INPUTS.get();
        if (stack != null && !input.isEmpty() && FoodCapability.has(input))
            stack.peek().inputs().add(StorageSnapshots.forItem(input));
    }

    /**
     * Calls transfer on each output and ignores its return value, then returns the same list
     * object; outside a scope or in a capture-only scope nothing is called.
     */
    public static List<ItemStack> transferCurrent(List<ItemStack> outputs) {
        var stack = INPUTS.get();
        if (stack != null && stack.peek().transferRolls())
            outputs.forEach(output -> transfer(stack.peek().inputs(), output));
        return outputs;
    }

    /// Returns a new list with captured food data transferred onto copies of the
    /// food outputs, leaving the given list untouched. Without captured inputs the
    /// given list is returned as is.
    public static List<ItemStack> copyAndTransferCurrent(List<ItemStack> outputs) {
        var stack = INPUTS.get();
        if (stack == null || stack.peek().inputs().isEmpty())
            return outputs;

        var result = new ArrayList<ItemStack>(outputs.size());
        for (var output : outputs) {
            result.add(FoodCapability.has(output)
                    ? transfer(stack.peek().inputs(), output.copy())
                    : output);
        }
        return result;
    }

    /**
     * Empties the innermost capture without closing the scope, so a later transfer sees only
     * inputs recorded after this call.
     */
    public static void clearCurrent() {
        var stack = INPUTS.get();
        if (stack != null)
            stack.peek().inputs().clear();
    }

    /**
     * Rules, in order: an empty or non-food output, or an empty input list, is returned unchanged;
     * non-food inputs are dropped; one rotten food input makes the output rotten and skips all
     * merging; exactly one food input copies its traits that the output lacks; the output's food
     * data is then updated from all food inputs. With two or more foods no traits are copied.
     */
    public static ItemStack transfer(Collection<ItemStack> inputs, ItemStack output) {
        if (output.isEmpty() || !FoodCapability.has(output) || inputs.isEmpty())
            return output;
        var food = inputs.stream()
                .filter(stack -> !stack.isEmpty() && FoodCapability.has(stack))
                .toList();
        if (food.isEmpty())
            return output;
        if (food.stream().anyMatch(FoodCapability::isRotten))
            return FoodCapability.setRotten(output);
        if (food.size() == 1) {
            for (FoodTrait trait : FoodCapability.get(food.getFirst()).getTraits()) {
                var holder = Holder.direct(trait);
                if (!FoodCapability.hasTrait(output, holder))
                    FoodCapability.applyTrait(output, holder);
            }
        }
        return FoodCapability.updateFoodFromAllPrevious(food, output);
    }

    /**
     * Collects the food stacks in every slot of the recipe input; with none the result is stamped
     * as created now, otherwise it inherits from them through transfer, working on
     * StorageSnapshots.forItem(output) instead of on output itself.
     */
    public static ItemStack assemble(RecipeInput input, ItemStack output) {
        if (output.isEmpty() || !FoodCapability.has(output))
            return output;
        var components = new ArrayList<ItemStack>();
        for (int slot = 0; slot < input.size(); slot++) {
            var stack = input.getItem(slot);
            if (!stack.isEmpty() && FoodCapability.has(stack))
                components.add(stack);
        }
        var result = StorageSnapshots.forItem(output);
        return components.isEmpty() ? FoodCapability.setCreatedNow(result) : transfer(components, result);
    }

    public static final class Scope implements AutoCloseable {
        private final ArrayDeque<Context> contexts;
        private boolean closed;

        private Scope(ArrayDeque<Context> contexts) {
            this.contexts = contexts;
        }

        /**
         * Reads the innermost context, which is this scope's own only while no inner scope is
         * open.
         */
        public List<ItemStack> snapshotInputs() {
            if (this.closed)
                throw new IllegalStateException("Food capture is already closed");
            return this.contexts.peek().inputs().stream().map(StorageSnapshots::forItem).toList();
        }

        @Override
        public void close() {
            // Repeated close calls are ignored, so a second call cannot pop a context that belongs
            // to an outer scope.
            if (this.closed)
                return;
            this.closed = true;
            // Always pops the top context, so scopes must close in reverse order of opening;
            // closing an outer scope first would discard the inner scope's context instead of its
            // own.
            this.contexts.pop();
            // Once the deque is empty the thread-local is cleared, and record, transferCurrent and
            // clearCurrent go back to doing nothing.
            if (this.contexts.isEmpty())
                INPUTS.remove();
        }
    }

    private record Context(List<ItemStack> inputs, boolean transferRolls) {
    }
}
