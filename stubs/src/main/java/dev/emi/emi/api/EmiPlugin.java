// Stand-in for EMI's EmiPlugin: registers categories, stacks and recipes.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
