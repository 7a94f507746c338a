package brirevik.core.mixin.orepolicy;

import brirevik.core.worldgen.GtOreRemovalPolicy;

import java.util.Optional;

import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * RNS deposits are generated as their own structure. While the ore removal
 * policy is enabled, no generation point is found for them.
 */
@Mixin(targets = "com.bmaster.createrns.content.deposit.worldgen.DepositStructure", remap = false)
public abstract class RnsDepositGenerationMixin {

    /**
     * require = 1 makes a missing target method fail at mixin application.
     */
    @Inject(
            method = "findGenerationPoint",
            at = @At("HEAD"),
            cancellable = true,
            require = 1)
    private void brirevik$suppressParallelDeposits(
            Structure.GenerationContext context, CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
        // An empty result means no generation point, so no deposit structure starts while the
        // policy is on. With it off, the original search runs.
        if (GtOreRemovalPolicy.enabled()) {
            cir.setReturnValue(Optional.empty());
        }
    }
}
