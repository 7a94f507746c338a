// Stand-in for Burnt's BurntMod: queues delayed fire work and runs it on server ticks.
package net.pixelbank.burnt;

import java.util.concurrent.ConcurrentLinkedQueue;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class BurntMod {
    private static final ConcurrentLinkedQueue<Runnable> WORK_QUEUE = new ConcurrentLinkedQueue<>();

    public static void queueServerWork(final Runnable work) {
        WORK_QUEUE.add(work);
    }

    public static int pendingWork() {
        return WORK_QUEUE.size();
    }

    public void onServerStopped(final ServerStoppedEvent event) {
    }
}
