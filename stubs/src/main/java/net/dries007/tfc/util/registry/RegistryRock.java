// Stand-in for TFC's RegistryRock: the interface of the rock types.
package net.dries007.tfc.util.registry;

public interface RegistryRock {
}
