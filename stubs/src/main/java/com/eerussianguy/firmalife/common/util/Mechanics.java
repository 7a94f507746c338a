// Stand-in for FirmaLife's Mechanics: finds the greenhouse (a box of a level) a position lies in.
package com.eerussianguy.firmalife.common.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class Mechanics {
    public record Greenhouse(ResourceKey<Level> dimension, BoundingBox box) {
    }

    private static final List<Greenhouse> GREENHOUSES = new CopyOnWriteArrayList<>();

    private Mechanics() {
    }

    public static void addGreenhouse(final Greenhouse greenhouse) {
        GREENHOUSES.add(greenhouse);
    }

    public static void removeGreenhouse(final Greenhouse greenhouse) {
        GREENHOUSES.remove(greenhouse);
    }

    public static Greenhouse getGreenhouse(final ServerLevel level, final BlockPos pos, final BlockState state) {
        return GREENHOUSES.stream().filter(house -> house.dimension().equals(level.dimension())
                && house.box().isInside(pos)).findFirst().orElse(null);
    }
}
