// Stand-in for AE2's AEKey: what a storage network stores (an item or fluid kind), without an amount.
package appeng.api.stacks;

public abstract class AEKey {
    /** Whether the stack is of this key. */
    public final boolean matches(final GenericStack stack) {
        return stack != null && equals(stack.what());
    }

    /** Whether the other key is of the same kind ignoring its components (AE2's fuzzy match over all data). */
    public boolean fuzzyEquals(final AEKey other) {
        return equals(other);
    }
}
