// Stand-in for AE2's CraftingCalculation: plans a crafting request, starting from a tree node for the output.
package appeng.crafting;

import appeng.api.stacks.GenericStack;

public class CraftingCalculation {
    private final GenericStack output;
    private final CraftingTreeNode tree;

    public CraftingCalculation(final GenericStack output) {
        this.output = output;
        this.tree = new CraftingTreeNode(output.what(), output.amount(), null);
    }

    public GenericStack getOutput() {
        return output;
    }

    public CraftingTreeNode getTree() {
        return tree;
    }
}
