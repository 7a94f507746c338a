// Stand-in for Minecraft's PreparableReloadListener: reloads from resources in a preparation step and an apply step.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    /**
     * Prepares on the background executor, waits at the barrier (until every listener has prepared), then
     * applies on the game executor.
     */
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager resourceManager,
            ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler, Executor backgroundExecutor,
            Executor gameExecutor);

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
