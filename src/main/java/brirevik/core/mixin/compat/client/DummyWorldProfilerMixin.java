package brirevik.core.mixin.compat.client;

import net.minecraft.util.profiling.ProfilerFiller;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * LDLib's dummy world asks the client for its profiler, which belongs to the client thread. The
 * dummy world gets the profiler of its own Level instead, through {@link LevelProfilerSupplierAccess}.
 */
@Mixin(
        targets = "com.lowdragmc.lowdraglib.utils.DummyWorld",
        remap = false
)
public abstract class DummyWorldProfilerMixin {
    @Inject(method = "getProfiler", at = @At("HEAD"), cancellable = true, require = 1)
    private void brirevik$useLevelProfiler(final CallbackInfoReturnable<ProfilerFiller> callback) {
        callback.setReturnValue(((LevelProfilerSupplierAccess) this).brirevik$getProfilerSupplier().get());
    }
}
