/*
 * Confirms at startup that Cold Sweat's two static entity caches exist. On server stop it removes
 * from both every entity whose level is a ServerLevel of the stopped server, then logs how many
 * entries each cache lost. Entities in a non-server level, or in another server's level, stay in
 * the caches.
 */
package brirevik.core.compat;

import com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager;

import brirevik.core.Createch2Core;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class ColdSweatEntityCacheLifecycle {
    private ColdSweatEntityCacheLifecycle() {}

    public static void validate() {
        if (EntityTempManager.CAP_CACHE == null
                || EntityTempManager.TEMP_MODIFIER_IMMUNITIES == null) {
            throw new IllegalStateException("Cold Sweat native entity caches are unavailable");
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Cold Sweat stopped-server entity-cache cleanup: ACTIVE");
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        // Sizes are read before removal so the log can report the difference.
        int capabilitiesBefore = EntityTempManager.CAP_CACHE.size();
        int immunitiesBefore = EntityTempManager.TEMP_MODIFIER_IMMUNITIES.size();
        // Matching by server identity leaves entries belonging to any other running server
        // untouched.
        EntityTempManager.CAP_CACHE.removeIf(entity ->
                entity.level() instanceof ServerLevel level && level.getServer() == event.getServer());
        EntityTempManager.TEMP_MODIFIER_IMMUNITIES.removeIf(entity ->
                entity.level() instanceof ServerLevel level && level.getServer() == event.getServer());
        Createch2Core.LOGGER.info("[Createch 2 Core] Released {} Cold Sweat capabilities and {} modifier immunities for stopped server",
                capabilitiesBefore - EntityTempManager.CAP_CACHE.size(),
                immunitiesBefore - EntityTempManager.TEMP_MODIFIER_IMMUNITIES.size());
    }
}
