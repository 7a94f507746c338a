/*
 * After Research'd builds a SyncEffectDataPayload, the mixin replaces the payload's effect data
 * with the value ResearchNetworkSnapshots.onServerThread returns for the source data and its
 * stream codec. A log line confirms activation the first time that value is a different object
 * from the source.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;
import com.portingdeadmods.researchd.impl.SyncEffectDataPayload;

import brirevik.core.Createch2Core;
import brirevik.core.compat.ResearchNetworkSnapshots;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SyncEffectDataPayload.class, remap = false)
public abstract class ResearchEffectDataSnapshotMixin {
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    @Shadow(remap = false)
    @Mutable
    @Final
    private ResearchEffectData<?> effectData;

    /**
     * Injecting at RETURN means the original constructor has already stored source; the assignment
     * below overwrites it.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$snapshotEffectData(UUID teamId, ResearchEffectData<?> source,
            CallbackInfo callback) {
        this.effectData = ResearchNetworkSnapshots.onServerThread(source, ResearchEffectData.STREAM_CODEC);
        // Uses a reference comparison: the log fires only when onServerThread handed back a
        // different object than it was given, and at most once through the flag.
        if (this.effectData != source && BRIREVIK$LOGGED.compareAndSet(false, true))
            Createch2Core.LOGGER.info("[Createch 2 Core] Research'd outgoing effect-data snapshot: ACTIVE");
    }
}
