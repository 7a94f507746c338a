// Stand-in for AE2's ICraftingInventory: what a crafting job holds while it waits for its inputs.
package appeng.crafting.inv;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public interface ICraftingInventory {
    long extract(AEKey what, long amount, Actionable mode);

    /** The held keys that fuzzily match the given one. */
    Iterable<AEKey> findFuzzyTemplates(AEKey input);
}
