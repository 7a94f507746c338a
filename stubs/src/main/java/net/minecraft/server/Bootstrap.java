// Stand-in for Minecraft's Bootstrap: registers the vanilla blocks, fluids and items once, before any mod loads.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    private Bootstrap() {
    }

    /** Loads the vanilla content classes, whose static fields register each entry by id. */
    public static synchronized void bootStrap() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Fluids.EMPTY);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(net.minecraft.world.entity.EntityType.CAT);
        Objects.requireNonNull(net.minecraft.world.entity.npc.VillagerProfession.NONE);
        Objects.requireNonNull(net.minecraft.world.entity.ai.village.poi.PoiTypes.FARMER);
    }
}
