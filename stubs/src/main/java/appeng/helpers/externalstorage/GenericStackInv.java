// Stand-in for AE2's GenericStackInv: slots each holding one key and its amount (ME interface and storage buffers).
package appeng.helpers.externalstorage;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

public class GenericStackInv {
    protected final GenericStack[] stacks;
    protected final Mode mode;
    private long capacity = Long.MAX_VALUE;

    public GenericStackInv(final Mode mode, final int size) {
        this.mode = mode;
        this.stacks = new GenericStack[size];
    }

    public void setCapacity(final long capacity) {
        this.capacity = capacity;
    }

    public AEKey getKey(final int slot) {
        return stacks[slot] == null ? null : stacks[slot].what();
    }

    public long getAmount(final int slot) {
        return stacks[slot] == null ? 0 : stacks[slot].amount();
    }

    /** Adds to the slot when it is empty or holds an equal key; returns how much was (or would be) inserted. */
    public long insert(final int slot, final AEKey what, final long amount, final Actionable action) {
        final Object stored = getKey(slot);
        if (stored != null && !stored.equals(what)) {
            return 0;
        }
        final long inserted = Math.min(amount, capacity - getAmount(slot));
        if (inserted > 0 && action == Actionable.MODULATE) {
            stacks[slot] = new GenericStack(what, getAmount(slot) + inserted);
        }
        return Math.max(inserted, 0);
    }

    public enum Mode {
        CONFIG_TYPES,
        CONFIG_STACKS,
        STORAGE
    }
}
