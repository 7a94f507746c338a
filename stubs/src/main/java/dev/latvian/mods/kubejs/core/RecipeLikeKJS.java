// Stand-in for KubeJS's RecipeLikeKJS: a recipe as KubeJS sees it, with its id.
package dev.latvian.mods.kubejs.core;

import net.minecraft.resources.ResourceLocation;

public interface RecipeLikeKJS {
    ResourceLocation kjs$getOrCreateId();
}
