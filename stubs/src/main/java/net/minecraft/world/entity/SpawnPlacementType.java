// Stand-in for Minecraft's SpawnPlacementType: where a mob may be placed when spawning.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
    SpawnPlacementType ON_GROUND = new SpawnPlacementType() {
    };
    SpawnPlacementType IN_WATER = new SpawnPlacementType() {
    };
}
