// Stand-in for NeoForge's RegisterCapabilitiesEvent: records block-entity capability providers by capability and type,
// and hands block and block-entity providers to their capability.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    private final Map<BlockCapability<?, ?>, Map<BlockEntityType<?>, ICapabilityProvider<?, ?, ?>>> blockEntityProviders =
            new HashMap<>();

    public <T, C, BE extends BlockEntity> void registerBlockEntity(final BlockCapability<T, C> capability,
            final BlockEntityType<BE> blockEntityType, final ICapabilityProvider<? super BE, C, T> provider) {
        this.blockEntityProviders.computeIfAbsent(capability, key -> new HashMap<>()).put(blockEntityType, provider);
        capability.registerBlockEntity(blockEntityType, provider);
    }

    public <T, C> void registerBlock(final BlockCapability<T, C> capability, final IBlockCapabilityProvider<T, C> provider,
            final net.minecraft.world.level.block.Block... blocks) {
        for (final var block : blocks) {
            capability.registerBlock(block, provider);
        }
    }

    /** The provider registered for this capability and block entity type, or null. */
    @SuppressWarnings("unchecked")
    public <T, C> ICapabilityProvider<BlockEntity, C, T> getBlockEntityProvider(final BlockCapability<T, C> capability,
            final BlockEntityType<?> blockEntityType) {
        // NeoForge's event has no such lookup; this one sees only providers recorded through
        // registerBlockEntity on this same event object.
        return (ICapabilityProvider<BlockEntity, C, T>) this.blockEntityProviders
                .getOrDefault(capability, Map.of()).get(blockEntityType);
    }
}
