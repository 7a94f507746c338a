/*
 * Guards the callback ChunkMap schedules to finish a chunk unload. It runs only if the holder
 * captured at scheduling time is still the pending unload stored for that packed position;
 * otherwise it is cancelled.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(net.minecraft.server.level.ChunkMap.class)
public abstract class StaleChunkUnloadCallbackMixin {
    @org.spongepowered.asm.mixin.Shadow
    @org.spongepowered.asm.mixin.Final
    private it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap<
            net.minecraft.server.level.ChunkHolder> pendingUnloads;

    /// Skips a queued unload whose captured holder is no longer the pending unload for its position.
    @org.spongepowered.asm.mixin.injection.Inject(method =
            "lambda$scheduleUnload$12(Lnet/minecraft/server/level/ChunkHolder;J)V",
            at = @org.spongepowered.asm.mixin.injection.At("HEAD"), cancellable = true,
            require = 1, expect = 1, allow = 1)
    private void brirevik$rejectSupersededUnload(net.minecraft.server.level.ChunkHolder holder,
                                                       long packedPosition,
                                                       org.spongepowered.asm.mixin.injection.callback.CallbackInfo callback) {
        // This is an identity comparison: if the entry was replaced by another holder or removed
        // (get returns null), the earlier callback is stopped.
        if (pendingUnloads.get(packedPosition) != holder) callback.cancel();
    }
}
