// Stand-in for NeoForge's ExtendPoiTypesEvent: lets mods add block states to existing points of interest.
package net.neoforged.neoforge.common.world.poi;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ExtendPoiTypesEvent extends Event implements IModBusEvent {
    /** Every state of the block becomes that point of interest. */
    public void addBlockToPoi(final ResourceKey<PoiType> poi, final Block block) {
        final PoiType type = BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(poi.location());
        if (type == null) {
            throw new IllegalArgumentException("Unknown point of interest " + poi.location());
        }
        type.matchingStates().addAll(block.getStateDefinition().getPossibleStates());
    }
}
