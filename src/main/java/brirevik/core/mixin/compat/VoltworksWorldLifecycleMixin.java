/*
 * Drops Voltworks' RedstoneLinks entries for server levels that unload or whose server stops.
 * Listeners registered from the class's static initializer do the work. On unload they remove that
 * level's entry, and on server stop they remove every entry whose level belongs to the stopped
 * server, logging the count.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "io.github.sjzeero.voltworks.redstone.RedstoneLinks", remap = false)
public abstract class VoltworksWorldLifecycleMixin {
    /**
     * Keyed by the ServerLevel object itself, so removal needs that same level instance.
     */
    @Shadow @Final private static Map<ServerLevel, ?> LOADED;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void brirevik$releaseStoppedWorlds(CallbackInfo callback) {
        NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class, event -> {
            // Client-side levels are ignored.
            if (event.getLevel() instanceof ServerLevel level) LOADED.remove(level);
        });
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> {
            int before = LOADED.size();
            // Only levels of the stopping server are removed, matched by identity. For example, 5
            // entries before and 2 after logs 3.
            LOADED.keySet().removeIf(level -> level.getServer() == event.getServer());
            if (before != LOADED.size())
                Createch2Core.LOGGER.info("[Createch 2 Core] Voltworks released {} stopped-world cache entries",
                        before - LOADED.size());
        });
    }
}
