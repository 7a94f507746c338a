/*
 * Frees Cold Sweat's client-side entity capability entries that belong to client levels which have
 * been unloaded. initialize checks the cache accessor and then registers two listeners. Level
 * unload records the ClientLevel, and each post-tick pass purges cached entities whose level is a
 * recorded one before dropping that record. Both listeners lock the same map, so recording and
 * purging never interleave.
 */
package brirevik.core.compat.client;

import com.momosoftworks.coldsweat.common.capability.CapabilityCache;
import com.momosoftworks.coldsweat.common.capability.SidedCapabilityCache;
import com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.client.ColdSweatClientCacheAccess;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class ColdSweatClientCacheLifecycle {
    /**
     * Used as a weak set: the values are ignored, and a level that is garbage collected drops out
     * without being purged.
     */
    private static final Map<ClientLevel, Boolean> UNLOADED_LEVELS = new WeakHashMap<>();

    private ColdSweatClientCacheLifecycle() {}

    public static void initialize() {
        // Fails at startup if the accessor interface was not applied to the cache class or gives
        // no client cache, instead of failing on the first tick.
        if (!ColdSweatClientCacheAccess.class.isAssignableFrom(SidedCapabilityCache.class)
                || clientCache() == null) {
            throw new IllegalStateException("Cold Sweat native client capability cache access is unavailable");
        }
        NeoForge.EVENT_BUS.addListener(ColdSweatClientCacheLifecycle::onLevelUnload);
        NeoForge.EVENT_BUS.addListener(ColdSweatClientCacheLifecycle::onClientTick);
        Createch2Core.LOGGER.info("[Createch 2 Core] Cold Sweat unloaded-client-level cache cleanup: ACTIVE");
    }

    private static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ClientLevel level) {
            synchronized (UNLOADED_LEVELS) {
                UNLOADED_LEVELS.put(level, true);
            }
        }
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        synchronized (UNLOADED_LEVELS) {
            var levels = UNLOADED_LEVELS.keySet().iterator();
            while (levels.hasNext()) {
                ClientLevel unloaded = levels.next();
                // A level that is still the current client level is kept and tried again on a
                // later tick.
                if (Minecraft.getInstance().level == unloaded) continue;
                CapabilityCache<?, Entity> cache = clientCache();
                int before = cache.size();

                cache.removeIf(entity -> entity.level() == unloaded);
                // Removed through the iterator so the loop can go on without a concurrent
                // modification error.
                levels.remove();

                Createch2Core.LOGGER.info(
                        "[Createch 2 Core] Released {} Cold Sweat capabilities for unloaded client level",
                        before - cache.size());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static CapabilityCache<?, Entity> clientCache() {
        return ((ColdSweatClientCacheAccess) EntityTempManager.CAP_CACHE).brirevik$getClientCache();
    }
}
