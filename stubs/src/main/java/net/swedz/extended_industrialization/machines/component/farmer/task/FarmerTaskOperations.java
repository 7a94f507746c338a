// Stand-in for Extended Industrialization's FarmerTaskOperations: counts the operations a task did in one run.
package net.swedz.extended_industrialization.machines.component.farmer.task;

public final class FarmerTaskOperations {
    private int operations;

    public void operate() {
        operations++;
    }

    public boolean didOperate() {
        return operations > 0;
    }

    public void reset() {
        operations = 0;
    }
}
