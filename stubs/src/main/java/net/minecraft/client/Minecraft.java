// Stand-in for Minecraft's Minecraft: the client singleton, with its current level (null when not in one) and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public volatile ClientLevel level;

    public volatile net.minecraft.client.player.LocalPlayer player;
    public final Options options = new Options();
    private final com.mojang.blaze3d.platform.Window window = new com.mojang.blaze3d.platform.Window(854, 480, 2);
    /** The client thread: the one that first used the client. */
    private final Thread gameThread = Thread.currentThread();
    private final java.util.Queue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The client's profiler, which only the client thread may use. */
    private final net.minecraft.util.profiling.ProfilerFiller profiler = new net.minecraft.util.profiling.ProfilerFiller() {
    };

    public net.minecraft.util.profiling.ProfilerFiller getProfiler() {
        return profiler;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == gameThread;
    }

    /** Queues the task for the client thread. */
    public void execute(final Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the client thread does each frame. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null;) {
            task.run();
        }
    }

    public com.mojang.blaze3d.platform.Window getWindow() {
        return window;
    }

    /** Puts the new level (or none) into the renderers and the other engines. */
    public void updateLevelInEngines(final ClientLevel level) {
        this.level = level;
    }

    /** The client options the mod reads. */
    public static class Options {
        public String languageCode = "en_us";
    }
}
