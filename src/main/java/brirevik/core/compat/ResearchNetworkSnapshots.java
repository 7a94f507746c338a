package brirevik.core.compat;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Captures network payload content before queued delivery observes later
 * mutations of the source object.
 */
public final class ResearchNetworkSnapshots {
    private ResearchNetworkSnapshots() {
    }

    /**
     * Returns a detached copy on the server thread.
     *
     * <p>Without a running server, or off its thread, the original object is
     * returned unchanged.</p>
     */
    public static <T> T onServerThread(
            T original,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec
    ) {
        // Copying only on the server thread keeps the encode off other threads.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || !server.isSameThread()) {
            return original;
        }

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(
                Unpooled.buffer(), server.registryAccess());
        try {
            codec.encode(buffer, original);
            return codec.decode(buffer);
        } finally {
            buffer.release();
        }
    }
}
