// Stand-in for Mekanism's AutomationType: who performs an inventory operation.
package mekanism.api;

public enum AutomationType {
    EXTERNAL,
    INTERNAL,
    MANUAL
}
