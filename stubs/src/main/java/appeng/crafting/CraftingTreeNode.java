// Stand-in for AE2's CraftingTreeNode: one requested key in a crafting plan, under the node that needs it.
package appeng.crafting;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

public class CraftingTreeNode {
    private final AEKey what;
    private final long amount;
    private final CraftingTreeNode parent;

    public CraftingTreeNode(final AEKey what, final long amount, final CraftingTreeNode parent) {
        this.what = what;
        this.amount = amount;
        this.parent = parent;
    }

    public AEKey getWhat() {
        return what;
    }

    public long getAmount() {
        return amount;
    }

    /** False when the pattern needs something this node or one above it is being crafted for (a cycle). */
    public boolean notRecursive(final IPatternDetails details) {
        for (CraftingTreeNode node = this; node != null; node = node.parent) {
            for (final IPatternDetails.IInput input : details.getInputs()) {
                for (final GenericStack possible : input.getPossibleInputs()) {
                    if (node.what.matches(possible)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
