// Stand-in for Minecraft's WorldCreationContext: the registries a new world is set up with.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.RegistryAccess;

public record WorldCreationContext(RegistryAccess worldgenLoadContext) {
}
