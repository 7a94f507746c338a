// Stand-in for KubeJS's KubeJSClientEventHandler: runs the client scripts' tick handlers.
package dev.latvian.mods.kubejs.client;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class KubeJSClientEventHandler {
    public static final List<Runnable> TICK_HANDLERS = new ArrayList<>();

    private KubeJSClientEventHandler() {
    }

    public static void clientTick(final ClientTickEvent.Pre event) {
        TICK_HANDLERS.forEach(Runnable::run);
    }
}
