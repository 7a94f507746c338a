// Stand-in for AE2's CraftingService: a network's crafting; knows which keys running jobs are crafting.
package appeng.me.service;

import java.util.HashSet;
import java.util.Set;

import appeng.api.stacks.AEKey;

public class CraftingService {
    private final Set<AEKey> currentlyCrafting = new HashSet<>();

    public void beginCrafting(final AEKey what) {
        currentlyCrafting.add(what);
    }

    public void finishCrafting(final AEKey what) {
        currentlyCrafting.remove(what);
    }

    /** Whether a running job is crafting the key (so arriving items are claimed by it). */
    public boolean isRequesting(final AEKey what) {
        return currentlyCrafting.contains(what);
    }
}
