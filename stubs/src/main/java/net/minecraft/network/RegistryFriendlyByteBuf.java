// Stand-in for Minecraft's RegistryFriendlyByteBuf: a FriendlyByteBuf that also carries the registries.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.network.connection.ConnectionType;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(final ByteBuf source, final RegistryAccess registryAccess) {
        this(source, registryAccess, ConnectionType.OTHER);
    }

    /** The connection type only matters to NeoForge's payload negotiation, which is not modelled here. */
    public RegistryFriendlyByteBuf(final ByteBuf source, final RegistryAccess registryAccess,
            final ConnectionType connectionType) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
