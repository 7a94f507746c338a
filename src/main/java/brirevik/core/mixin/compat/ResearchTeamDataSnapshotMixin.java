/*
 * Hooks the SyncTeamDataPayload constructor so that the team map it carries is swapped for
 * whatever ResearchNetworkSnapshots.onServerThread returns for the source map and
 * ResearchTeamMap's stream codec. A one-time log records activation the first time a different
 * object comes back.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.impl.team.ResearchTeamMap;
import com.portingdeadmods.researchd.networking.team.manager.SyncTeamDataPayload;

import brirevik.core.Createch2Core;
import brirevik.core.compat.ResearchNetworkSnapshots;

import java.util.concurrent.atomic.AtomicBoolean;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SyncTeamDataPayload.class, remap = false)
public abstract class ResearchTeamDataSnapshotMixin {
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    @Shadow(remap = false)
    @Mutable
    @Final
    private ResearchTeamMap map;

    /**
     * At RETURN the original constructor has already set map to source, so this overwrites it.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$snapshotTeamData(ResearchTeamMap source, CallbackInfo callback) {
        this.map = ResearchNetworkSnapshots.onServerThread(source, ResearchTeamMap.STREAM_CODEC);
        // Reference inequality means onServerThread substituted a new object; a returned source
        // causes no log.
        if (this.map != source && BRIREVIK$LOGGED.compareAndSet(false, true))
            Createch2Core.LOGGER.info("[Createch 2 Core] Research'd outgoing team-data snapshot: ACTIVE");
    }
}
