/*
 * Three injections into the same doExtraTicks method work together. A HEAD check rejects the whole
 * call up front. Each wrapped tick call then re-checks the world just before it runs, because a
 * tick can remove or replace the block it belongs to. require = 1 on every injection makes mixin
 * application fail if any of the three targets is not found.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards Just Dire Things' extra ticking: the target must be loaded and the rate sane, and each
 * tick or random tick only runs while the block entity and block state at the position are still
 * the ones being ticked.
 */
@Pseudo
@Mixin(targets = "com.direwolf20.justdirethings.util.MiscTools", remap = false)
public abstract class JdtExtraTickLifecycleMixin {
    /**
     * Runs before any of doExtraTicks' own code, so nothing in the method has executed yet when it
     * cancels.
     */
    @Inject(method = "doExtraTicks", at = @At("HEAD"), cancellable = true, require = 1)
    private static void brirevik$requireLoadedTarget(ServerLevel level, BlockPos pos,
                                                      double ticks, CallbackInfo ci) {
        // ticks is a double. NaN and infinities fail isFinite, and zero or negatives are refused.
        // Values above Integer.MAX_VALUE are cancelled too, so 3e9 is rejected while 2.5 passes.
        // hasChunkAt keeps the method from working on a position whose chunk is not loaded.
        if (pos == null || !Double.isFinite(ticks) || ticks <= 0.0
                || ticks > Integer.MAX_VALUE || !level.hasChunkAt(pos)) {
            // Cancelling at HEAD skips the whole method, so none of the extra ticks run for this
            // call.
            ci.cancel();
        }
    }

    /**
     * WrapOperation replaces only the call to BlockEntityTicker.tick, so the rest of doExtraTicks
     * runs as before.
     */
    @WrapOperation(
            method = "doExtraTicks",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/level/block/entity/BlockEntityTicker;tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntity;)V"),
            require = 1
    )
    private static void brirevik$skipRetiredEntity(BlockEntityTicker<BlockEntity> ticker,
                                                    Level level, BlockPos pos, BlockState state,
                                                    BlockEntity entity, Operation<Void> original) {
        // Block states are shared canonical instances, so != catches any state change at pos. A
        // different block entity object at pos means the ticked one was replaced, and a changed
        // getLevel means it moved.
        if (entity.isRemoved() || entity.getLevel() != level || !level.hasChunkAt(pos)
                || level.getBlockEntity(pos) != entity || level.getBlockState(pos) != state) {
            // Returning without calling original skips only this tick invocation; any other
            // invocation of the wrapped call gets its own check.
            return;
        }
        // Arguments are passed through unchanged once every check holds.
        original.call(ticker, level, pos, state, entity);
    }

    /**
     * Random ticks have no block entity, so this wrapper guards only chunk and state.
     */
    @WrapOperation(
            method = "doExtraTicks",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/level/block/state/BlockState;randomTick(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V"),
            require = 1
    )
    private static void brirevik$skipReplacedState(BlockState state, ServerLevel level, BlockPos pos,
                                                    RandomSource random, Operation<Void> original) {
        // The same identity comparison as for block ticks: any replaced state at pos skips the
        // random tick.
        if (!level.hasChunkAt(pos) || level.getBlockState(pos) != state) return;
        original.call(state, level, pos, random);
    }
}
