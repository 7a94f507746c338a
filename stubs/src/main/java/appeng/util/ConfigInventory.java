// Stand-in for AE2's ConfigInventory: an interface's config or storage slots, each capped at a maximum amount.
package appeng.util;

import appeng.api.stacks.AEKey;
import appeng.helpers.externalstorage.GenericStackInv;

public class ConfigInventory extends GenericStackInv {
    private final long maxAmount;

    public ConfigInventory(final Mode mode, final int size, final long maxAmount) {
        super(mode, size);
        this.maxAmount = maxAmount;
        setCapacity(maxAmount);
    }

    public int size() {
        return stacks.length;
    }

    public long getMaxAmount(final AEKey key) {
        return maxAmount;
    }

    public void setStack(final int slot, final appeng.api.stacks.GenericStack stack) {
        stacks[slot] = stack;
    }
}
