// Stand-in for NeoForge's AddReloadListenerEvent: collects the reload listeners run when datapacks (re)load.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();
    private final ReloadableServerResources serverResources;
    private final RegistryAccess registryAccess;

    public AddReloadListenerEvent(final ReloadableServerResources serverResources, final RegistryAccess registryAccess) {
        this.serverResources = serverResources;
        this.registryAccess = registryAccess;
    }

    public void addListener(final PreparableReloadListener listener) {
        // Stored as given, unlike NeoForge, which stores a wrapper around each listener;
        // getListeners here returns the objects added.
        this.listeners.add(listener);
    }

    public List<PreparableReloadListener> getListeners() {
        return List.copyOf(this.listeners);
    }

    public ReloadableServerResources getServerResources() {
        return this.serverResources;
    }

    public RegistryAccess getRegistryAccess() {
        return this.registryAccess;
    }
}
