/*
 * Checks at startup that Applied KJS's per-server state map can be reached through an accessor,
 * and on server stop removes the stopped server's entry from that map. The check and the removal
 * both lock on AppliedKJSServerState.class.
 */
package brirevik.core.compat;

import com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.AppliedKjsServerStatesAccess;

import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class AppliedKjsServerStateLifecycle {
    private AppliedKjsServerStateLifecycle() {}

    /**
     * Should run before onServerStopped is relied on, since onServerStopped calls remove on the
     * map without checking it for null.
     */
    public static void validate() {
        synchronized (AppliedKJSServerState.class) {
            if (AppliedKjsServerStatesAccess.brirevik$getServerStates() == null) {
                throw new IllegalStateException("Applied KJS native server-state registry is unavailable");
            }
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Applied KJS stopped-server state cleanup: ACTIVE");
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        boolean removed;
        synchronized (AppliedKJSServerState.class) {
            removed = AppliedKjsServerStatesAccess.brirevik$getServerStates()
                    .remove(event.getServer()) != null;
        }
        // Logs whether an entry existed; false means no state had been stored for that server.
        Createch2Core.LOGGER.info("[Createch 2 Core] Released Applied KJS state for stopped server: {}",
                removed);
    }
}
