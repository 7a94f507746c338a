/*
 * Removes Stellaris per-dimension oxygen managers from the global manager's map once the server
 * owning their level stops. validate confirms that the accessor interfaces are in place, both the
 * one reaching the map and the one reaching each manager's owning level, and throws otherwise.
 * onServerStopped relies on those casts succeeding.
 */
package brirevik.core.compat;

import com.st0x0ef.stellaris.common.oxygen.DimensionOxygenManager;
import com.st0x0ef.stellaris.common.oxygen.GlobalOxygenManager;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.StellarisDimensionOxygenAccess;
import brirevik.core.mixin.compat.StellarisGlobalOxygenAccess;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Binds Stellaris oxygen ownership to Minecraft's stopped-server event.
 *
 * <p>When a server stops, every dimension oxygen manager whose owning level
 * belongs to that server is removed from the global manager.
 */
public final class StellarisOxygenLifecycle {
    private StellarisOxygenLifecycle() { }

    public static void validate() {
        if (!(GlobalOxygenManager.getInstance() instanceof StellarisGlobalOxygenAccess global)
                || global.brirevik$getDimensionManagers() == null
                || !StellarisDimensionOxygenAccess.class.isAssignableFrom(DimensionOxygenManager.class)) {
            throw new IllegalStateException("Stellaris native oxygen ownership access is unavailable");
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Stellaris stopped-server oxygen cleanup: ACTIVE");
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        GlobalOxygenManager globalManager = GlobalOxygenManager.getInstance();
        Map<ResourceKey<Level>, DimensionOxygenManager> managers =
                ((StellarisGlobalOxygenAccess) globalManager).brirevik$getDimensionManagers();
        // The size is taken first so the log can report how many entries the removal dropped.
        int before = managers.size();
        // Removing through the values view deletes the map entries. Managers whose level belongs
        // to a different server instance, compared by identity, are kept.
        managers.values().removeIf(manager -> {
            StellarisDimensionOxygenAccess oxygen = (StellarisDimensionOxygenAccess) manager;
            return oxygen.brirevik$getOwningLevel().getServer() == event.getServer();
        });
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Released {} Stellaris oxygen managers for stopped server",
                before - managers.size()
        );
    }
}
