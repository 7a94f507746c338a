// Stand-in for Minecraft's ChunkMap: the chunk holders waiting to unload and the queue of unload callbacks.
// Vanilla's callback is the lambda javac names lambda$scheduleUnload$12; here it is written out under that name.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ChunkMap {
    private final Long2ObjectLinkedOpenHashMap<ChunkHolder> pendingUnloads = new Long2ObjectLinkedOpenHashMap<>();
    private final Queue<Runnable> unloadQueue = new ArrayDeque<>();
    private final List<ChunkHolder> unloaded = new ArrayList<>();

    /** The holder at that position is no longer needed: it waits to unload (vanilla's processUnloads). */
    public void queueUnload(final long packedPosition, final ChunkHolder holder) {
        this.pendingUnloads.put(packedPosition, holder);
        scheduleUnload(packedPosition, holder);
    }

    /** The chunk is needed again before it unloaded: its holder leaves the pending unloads. */
    public ChunkHolder cancelUnload(final long packedPosition) {
        return this.pendingUnloads.remove(packedPosition);
    }

    private void scheduleUnload(final long packedPosition, final ChunkHolder holder) {
        this.unloadQueue.add(() -> lambda$scheduleUnload$12(holder, packedPosition));
    }

    /** The queued unload: waits out a running save, then unloads the holder if it is still the pending one. */
    private void lambda$scheduleUnload$12(final ChunkHolder holder, final long packedPosition) {
        if (holder.isSaving()) {
            scheduleUnload(packedPosition, holder);
        } else if (this.pendingUnloads.remove(packedPosition, holder)) {
            this.unloaded.add(holder);
        }
    }

    /** Runs the callbacks queued so far once (those they queue again wait for the next run). */
    public void runUnloadQueue() {
        for (int count = this.unloadQueue.size(); count > 0; count--) {
            this.unloadQueue.poll().run();
        }
    }

    public int queuedUnloads() {
        return this.unloadQueue.size();
    }

    public List<ChunkHolder> unloaded() {
        return this.unloaded;
    }
}
