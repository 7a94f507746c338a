// Stand-in for Modern Industrialization's MachineProcessCondition: a recipe condition, checked in a machine's context.
package aztech.modern_industrialization.machines.recipe.condition;

import aztech.modern_industrialization.machines.MachineBlockEntity;

public interface MachineProcessCondition {
    /** What a condition may look at: the machine running the recipe. */
    interface Context {
        MachineBlockEntity getBlockEntity();
    }
}
