// Stand-in for LDLib's DummyWorld: a client-only level for rendering scenes off-world; it asks the client for a
// profiler, which belongs to the client thread.
package com.lowdragmc.lowdraglib.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class DummyWorld extends Level {
    public DummyWorld() {
        super(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("ldlib", "dummy")), true,
                0, 256);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return null;
    }

    @Override
    public ProfilerFiller getProfiler() {
        return Minecraft.getInstance().getProfiler();
    }
}
