/*
 * Applies to both AddTeamPayload and SyncTeamPayload, whose constructors take a single
 * ResearchTeamImpl. Once a constructor returns, the stored team is replaced with the result of
 * ResearchNetworkSnapshots.onServerThread, using the team's stream codec.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;
import com.portingdeadmods.researchd.networking.team.manager.AddTeamPayload;
import com.portingdeadmods.researchd.networking.team.manager.SyncTeamPayload;

import brirevik.core.compat.ResearchNetworkSnapshots;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = {AddTeamPayload.class, SyncTeamPayload.class}, remap = false)
public abstract class ResearchSingleTeamSnapshotMixin {
    // Declared final in both target payloads; @Mutable permits the reassignment in the constructor
    // hook.
    @Shadow(remap = false)
    @Mutable
    @Final
    private ResearchTeamImpl team;

    // Runs at RETURN, after the original constructor has stored source.
    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$snapshotSingleTeam(ResearchTeamImpl source, CallbackInfo callback) {
        this.team = ResearchNetworkSnapshots.onServerThread(source, ResearchTeamImpl.STREAM_CODEC);
    }
}
