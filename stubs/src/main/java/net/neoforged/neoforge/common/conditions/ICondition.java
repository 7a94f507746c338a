// Stand-in for NeoForge's ICondition: a load condition attached to a datapack entry.
package net.neoforged.neoforge.common.conditions;

@FunctionalInterface
public interface ICondition {
    boolean test();
}
