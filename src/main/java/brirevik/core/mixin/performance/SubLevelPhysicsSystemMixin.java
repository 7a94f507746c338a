/*
 * Measures how long Sable's sub-level physics system takes to build its physics pipeline and to
 * run initialize. Each duration is written to the debug log in milliseconds, together with the
 * level's dimension id. Construction is timed inside a single redirect around the provider call.
 * Initialize is timed across two injections: the HEAD one stores a start time in a per-instance
 * field, and the RETURN one reads it.
 */
package brirevik.core.mixin.performance;

import brirevik.core.Createch2Core;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.PhysicsPipelineProvider;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SubLevelPhysicsSystem.class, remap = false)
public abstract class SubLevelPhysicsSystemMixin
{
    /**
     * Start time in nanoseconds, set at the head of initialize. It only means something after that
     * injection has run, and a second initialize on the same instance overwrites it.
     */
    @Unique
    private long brirevik$initializeStarted;

    @Redirect(method = "<init>",
              at = @At(value = "INVOKE",
                       target = "Ldev/ryanhcode/sable/api/physics/PhysicsPipelineProvider;createPipeline(Lnet/minecraft/server/level/ServerLevel;)Ldev/ryanhcode/sable/api/physics/PhysicsPipeline;"))
    private PhysicsPipeline brirevik$timePipelineConstruction(final PhysicsPipelineProvider provider, final ServerLevel level)
    {
        final long started = System.nanoTime();
        // The provider is still called with the same level, so the constructor receives the same
        // pipeline it would have built anyway; this redirect only adds the timing.
        final PhysicsPipeline pipeline = provider.createPipeline(level);
        // Nanoseconds divided by 1,000,000 give milliseconds: 2,500,000 ns becomes 2.5 and is
        // logged as 2.500.
        final double elapsedMs = (System.nanoTime() - started) / 1_000_000.0;

        Createch2Core.LOGGER.debug("[Createch 2 Core] Sable pipeline constructed for {} in {} ms",
                level.dimension().location(), String.format("%.3f", elapsedMs));

        return pipeline;
    }

    @Inject(method = "initialize", at = @At("HEAD"))
    private void brirevik$startInitialize(final CallbackInfo callbackInfo)
    {
        this.brirevik$initializeStarted = System.nanoTime();
    }

    @Inject(method = "initialize", at = @At("RETURN"))
    private void brirevik$finishInitialize(final CallbackInfo callbackInfo)
    {
        // RETURN injections run only on a normal return, so if initialize throws, nothing is
        // logged.
        this.brirevik$log("initialized", this.brirevik$initializeStarted);
    }

    @Unique
    private void brirevik$log(final String action, final long started)
    {
        final double elapsedMs = (System.nanoTime() - started) / 1_000_000.0;
        // The dimension comes from the shadowed level field of this system instance.
        Createch2Core.LOGGER.debug("[Createch 2 Core] Sable pipeline {} for {} in {} ms",
                action, this.level.dimension().location(), String.format("%.3f", elapsedMs));
    }

    @Shadow
    @Final
    private ServerLevel level;
}
