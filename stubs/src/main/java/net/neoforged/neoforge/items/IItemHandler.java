// Stand-in for NeoForge's IItemHandler: an item inventory exposed as a capability.
package net.neoforged.neoforge.items;

public interface IItemHandler {
}
