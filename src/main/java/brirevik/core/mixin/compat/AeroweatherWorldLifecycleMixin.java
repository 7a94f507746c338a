/*
 * Filters the Aeronautics wind-force applier's event handlers through WindDimensionPolicy and
 * evicts its per-level cache entries when levels unload or the server stops. The start injection
 * registers two extra NeoForge listeners, and both funnel into brirevik$release with a different
 * predicate. The three shadowed maps hold ServerLevel references as keys or values, so eviction
 * stops them from retaining levels that are gone.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;
import brirevik.core.compat.WindDimensionPolicy;

import dev.ryanhcode.sable.neoforge.event.ForgeSableSubLevelContainerReadyEvent;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.postmalloy.aeroweather.integration.aeronautics.AeronauticsWindForceApplier", remap = false)
public abstract class AeroweatherWorldLifecycleMixin {
    /**
     * Here the level is the value rather than the key, so eviction filters values() instead of
     * keySet().
     */
    @Shadow @Final private Map<Object, ServerLevel> levelsByPhysicsSystem;
    @Shadow @Final private Map<ServerLevel, List<Vec3>> activePositionsByLevel;
    @Shadow @Final private Map<ServerLevel, Long> lastPositionRecordTickByLevel;

    /**
     * Injected at TAIL so the listeners are added after start finishes. They go on the global
     * NeoForge bus, not the mod bus passed in.
     */
    @Inject(method = "start", at = @At("TAIL"))
    private void brirevik$releaseStoppedWorlds(final IEventBus modBus, final CallbackInfo ci) {
        NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class, event -> {
            final LevelAccessor eventLevel = event.getLevel();
            // Only server levels can appear in these maps. The identity comparison matches exactly
            // the level instance being unloaded.
            if (eventLevel instanceof ServerLevel level) brirevik$release(candidate -> candidate == level);
        });
        // On server stop, every cached level belonging to that server is dropped in one pass,
        // whether or not an unload event reached it.
        NeoForge.EVENT_BUS.addListener(
            ServerStoppedEvent.class,
            event -> brirevik$release(level -> level.getServer() == event.getServer())
        );
    }

    @Inject(method = "onSubLevelContainerReady", at = @At("HEAD"), cancellable = true)
    private void brirevik$trackWindWorlds(
        final ForgeSableSubLevelContainerReadyEvent event,
        final CallbackInfo ci
    ) {
        // For rejected levels, the applier's own handling of the container-ready event is skipped.
        if (!WindDimensionPolicy.allows(event.getLevel())) ci.cancel();
    }

    @Inject(method = "onLevelTick", at = @At("HEAD"), cancellable = true)
    private void brirevik$broadcastWindWorlds(final LevelTickEvent.Post event, final CallbackInfo ci) {
        if (!WindDimensionPolicy.allows(event.getLevel())) ci.cancel();
    }

    // Drops every cached entry whose level matches, so unloaded worlds are not kept alive.
    @Unique
    private void brirevik$release(final Predicate<ServerLevel> stopped) {
        final int before = levelsByPhysicsSystem.size()
            + activePositionsByLevel.size()
            + lastPositionRecordTickByLevel.size();

        levelsByPhysicsSystem.values().removeIf(stopped);
        activePositionsByLevel.keySet().removeIf(stopped);
        lastPositionRecordTickByLevel.keySet().removeIf(stopped);

        // The removed count is the total size drop across all three maps. For example, sizes of
        // 3+2+2=7 before and 1+1+1=3 after log 4.
        final int removed = before
            - levelsByPhysicsSystem.size()
            - activePositionsByLevel.size()
            - lastPositionRecordTickByLevel.size();
        if (removed != 0) {
            Createch2Core.LOGGER.info(
                "[Createch 2 Core] AeroWeather released {} unloaded-world cache entries",
                removed
            );
        }
    }
}
