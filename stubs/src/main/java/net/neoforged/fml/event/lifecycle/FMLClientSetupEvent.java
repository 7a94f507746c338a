// Stand-in for FML's FMLClientSetupEvent: client setup on the mod bus; work enqueued here runs when the host runs the queue.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> queue = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(final Runnable work) {
        final CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (this.queue) {
            this.queue.add(work);
            this.futures.add(future);
        }
        return future;
    }

    /** Runs the enqueued work in order on the calling (main) thread, as FML does after the parallel phase. */
    public void runEnqueuedWork() {
        final List<Runnable> work;
        final List<CompletableFuture<Void>> done;
        synchronized (this.queue) {
            work = List.copyOf(this.queue);
            done = List.copyOf(this.futures);
            this.queue.clear();
            this.futures.clear();
        }
        for (int i = 0; i < work.size(); i++) {
            try {
                work.get(i).run();
                done.get(i).complete(null);
            } catch (final RuntimeException error) {
                done.get(i).completeExceptionally(error);
                throw error;
            }
        }
    }
}
