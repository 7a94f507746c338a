/*
 * Three head injections stop a TFC blast furnace from advancing. The server tick is cancelled
 * outright, the calendar catch-up is cancelled, and light returns false before any of its body
 * runs. Nothing inside the furnace can change through these three paths.
 */
package brirevik.core.mixin.compat;

import net.dries007.tfc.common.blockentities.BlastFurnaceBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Freezes TFC blast furnaces: they no longer tick, catch up on calendar
 * updates or light, so their stored contents are kept as they are.
 */
@Mixin(value = BlastFurnaceBlockEntity.class, remap = false)
public abstract class TfcRetiredBlastFurnaceMixin {
    /**
     * The cancel comes first, so none of the per-tick work runs for any furnace.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private static void brirevik$preserveRetiredFurnaceStock(
        Level level,
        BlockPos pos,
        BlockState state,
        BlastFurnaceBlockEntity furnace,
        CallbackInfo callback
    ) {
        callback.cancel();
    }

    /**
     * ticks is the elapsed time the furnace would normally catch up on; it is ignored entirely.
     */
    @Inject(method = "onCalendarUpdate", at = @At("HEAD"), cancellable = true)
    private void brirevik$preserveRetiredFurnaceOfflineStock(long ticks, CallbackInfo callback) {
        callback.cancel();
    }

    @Inject(method = "light", at = @At("HEAD"), cancellable = true)
    private void brirevik$denyRetiredFurnaceIgnition(
        Level level,
        BlockPos pos,
        BlockState state,
        CallbackInfoReturnable<Boolean> callback
    ) {
        // Setting the return value also cancels the method, so callers always see a failed
        // ignition.
        callback.setReturnValue(false);
    }
}
