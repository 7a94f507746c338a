// Stand-in for EMI's EmiPluginContainer: a discovered plugin and its mod id.
package dev.emi.emi.registry;

import dev.emi.emi.api.EmiPlugin;

public record EmiPluginContainer(EmiPlugin plugin, String id) {
}
