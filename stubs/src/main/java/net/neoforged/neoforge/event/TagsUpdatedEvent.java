// Stand-in for NeoForge's TagsUpdatedEvent: tags were (re)bound, from a server data load or a client packet.
package net.neoforged.neoforge.event;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;

public class TagsUpdatedEvent extends Event {
    private final RegistryAccess registryAccess;
    private final UpdateCause updateCause;

    public TagsUpdatedEvent(final RegistryAccess registryAccess, final boolean fromClientPacket,
            final boolean isIntegratedServerConnection) {
        this.registryAccess = registryAccess;
        // isIntegratedServerConnection is ignored; NeoForge keeps it for shouldUpdateStaticData,
        // which this stub lacks.
        this.updateCause = fromClientPacket ? UpdateCause.CLIENT_PACKET_RECEIVED : UpdateCause.SERVER_DATA_LOAD;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }

    public UpdateCause getUpdateCause() {
        return updateCause;
    }

    public enum UpdateCause {
        SERVER_DATA_LOAD,
        CLIENT_PACKET_RECEIVED
    }
}
