// Stand-in for Mekanism's Action: whether an inventory operation is executed or only simulated.
package mekanism.api;

public enum Action {
    EXECUTE,
    SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }
}
