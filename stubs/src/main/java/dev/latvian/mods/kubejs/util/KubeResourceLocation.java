// Stand-in for KubeJS's KubeResourceLocation: a resource location given by a script.
package dev.latvian.mods.kubejs.util;

import net.minecraft.resources.ResourceLocation;

public record KubeResourceLocation(ResourceLocation wrapped) {
}
