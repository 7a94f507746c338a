/*
 * Generates a getter for Level's profiler field that returns the supplier itself, not a profiler
 * obtained from it.
 */
package brirevik.core.mixin.compat.client;

import java.util.function.Supplier;

import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the profiler supplier held by {@code Level}.
 */
@Mixin(Level.class)
public interface LevelProfilerSupplierAccess {
    @Accessor("profiler")
    Supplier<ProfilerFiller> brirevik$getProfilerSupplier();
}
