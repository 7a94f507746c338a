/*
 * Tracks KubeJS server-script context factories and clears each one's Rhino current-context slot
 * for the calling thread. trackLoaded registers server factories. beforeReplacement clears the
 * calling thread's slot for a factory about to be replaced. onServerStopped clears the stopping
 * thread's slot for the stopped server's factories and marks them retired.
 * clearRetiredOnClientThread later clears the calling thread's slot for each retired factory and
 * drops it from the map. Every access to the map is synchronized on the map itself.
 */
package brirevik.core.compat;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.RhinoCurrentContextAccess;

import dev.latvian.mods.kubejs.core.ReloadableServerResourcesKJS;
import dev.latvian.mods.kubejs.script.KubeJSContextFactory;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.server.ServerScriptManager;
import dev.latvian.mods.rhino.ContextFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.ReloadableServerResources;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class KubeJsServerContextLifecycle {
    /**
     * Weak keys let an unreferenced factory drop out; the value is FALSE while the factory is live
     * and TRUE once its server has stopped.
     */
    private static final Map<KubeJSContextFactory, Boolean> SERVER_FACTORIES =
        new WeakHashMap<>();

    private KubeJsServerContextLifecycle() {
    }

    public static void validate() {
        // Fails early if the accessor interface is not applied to ContextFactory, because the cast
        // in removeCurrentThread depends on it.
        if (!RhinoCurrentContextAccess.class.isAssignableFrom(ContextFactory.class)) {
            throw new IllegalStateException(
                "Rhino current-thread context access is unavailable");
        }
        Createch2Core.LOGGER.info(
            "[Createch 2 Core] KubeJS server context thread-local cleanup: ACTIVE");
    }

    public static void beforeReplacement(ScriptManager manager) {
        // Only server script managers with a non-null factory are cleared.
        if (manager.scriptType.isServer() && manager.contextFactory != null) {
            removeCurrentThread(manager.contextFactory);
        }
    }

    public static void trackLoaded(ScriptManager manager) {
        if (manager.scriptType.isServer()) {
            synchronized (SERVER_FACTORIES) {
                // Putting a factory that is already tracked resets it to not retired.
                SERVER_FACTORIES.put(manager.contextFactory, Boolean.FALSE);
            }
        }
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        ReloadableServerResources resources = event.getServer().getServerResources().managers();
        ServerScriptManager manager =
            ((ReloadableServerResourcesKJS) resources).kjs$getServerScriptManager();
        int retired = 0;
        synchronized (SERVER_FACTORIES) {
            for (Map.Entry<KubeJSContextFactory, Boolean> entry :
                SERVER_FACTORIES.entrySet()) {
                // Only factories whose manager is, by reference, the stopped server's script
                // manager are retired.
                if (entry.getKey().manager != manager) {
                    continue;
                }
                // Clears the slot only on the thread handling this event; the entry stays in the
                // map as retired.
                removeCurrentThread(entry.getKey());
                entry.setValue(Boolean.TRUE);
                retired++;
            }
        }
        Createch2Core.LOGGER.info(
            "[Createch 2 Core] Retired {} context factories for stopped server",
            retired);
    }

    public static void clearRetiredOnClientThread() {
        int cleared = 0;
        synchronized (SERVER_FACTORIES) {
            Iterator<Map.Entry<KubeJSContextFactory, Boolean>> entries =
                SERVER_FACTORIES.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<KubeJSContextFactory, Boolean> entry = entries.next();
                // Each retired factory is cleared on the calling thread and then removed, so later
                // calls skip it.
                if (entry.getValue()) {
                    removeCurrentThread(entry.getKey());
                    entries.remove();
                    cleared++;
                }
            }
        }
        // Logs only when at least one entry was cleared.
        if (cleared != 0) {
            Createch2Core.LOGGER.info(
                "[Createch 2 Core] Cleared {} retired server-context slots on client thread",
                cleared);
        }
    }

    private static void removeCurrentThread(KubeJSContextFactory factory) {
        ((RhinoCurrentContextAccess) factory).brirevik$getCurrentContext().remove();
    }
}
