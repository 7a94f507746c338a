package brirevik.core.mixin.compat;

import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * On TFC terrain, replaces Malum's weeping well height check: the candidate Y is accepted when it
 * lies between 0 and 32 and the well's span below and above stays inside the build height;
 * otherwise -1 is returned.
 */
@Pseudo
@Mixin(targets = "com.sammy.malum.common.worldgen.well.WeepingWellStructure", remap = false)
public abstract class MalumTfcWeepingWellMixin {
    /**
     * Cancelling at HEAD replaces the whole check on TFC terrain; other generators fall through to
     * Malum's own logic.
     */
    @Inject(
            method = "extraChecks(Lnet/minecraft/world/level/levelgen/structure/Structure$GenerationContext;Lnet/minecraft/core/BlockPos;)I",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void brirevik$useTfcWellCandidate(Structure.GenerationContext context,
                                               BlockPos pos,
                                               CallbackInfoReturnable<Integer> callback) {
        if (!(context.chunkGenerator() instanceof TFCChunkGenerator)) return;

        int y = pos.getY();
        LevelHeightAccessor heights = context.heightAccessor();
        // Example: y = 20 needs heights 8 and 28 inside the build height; y = 33 or y = -1 is
        // rejected outright.
        boolean withinWellRange = y >= 0 && y <= 32
                && !heights.isOutsideBuildHeight(y - 12)
                && !heights.isOutsideBuildHeight(y + 8);
        // -1 is the value returned for a rejected candidate.
        callback.setReturnValue(withinWellRange ? y : -1);
    }
}
