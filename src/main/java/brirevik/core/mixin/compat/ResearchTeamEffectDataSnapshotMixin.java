/*
 * Hooks the SyncTeamEffectDataPayload constructor and replaces its TeamResearchEffectDataMap with
 * the result of ResearchNetworkSnapshots.onServerThread, called with the source map and its stream
 * codec.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.impl.TeamResearchEffectDataMap;
import com.portingdeadmods.researchd.networking.team.manager.SyncTeamEffectDataPayload;

import brirevik.core.compat.ResearchNetworkSnapshots;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SyncTeamEffectDataPayload.class, remap = false)
public abstract class ResearchTeamEffectDataSnapshotMixin {
    @Shadow(remap = false)
    @Mutable
    @Final
    private TeamResearchEffectDataMap map;

    /**
     * Runs at RETURN, after the original constructor has stored source.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$snapshotTeamEffectData(TeamResearchEffectDataMap source, CallbackInfo callback) {
        this.map = ResearchNetworkSnapshots.onServerThread(source, TeamResearchEffectDataMap.STREAM_CODEC);
    }
}
