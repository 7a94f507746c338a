// Stand-in for Minecraft's MinecraftServer: its levels, players, registries, datapack resources and server thread.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The thread that constructs the server is its server thread; other threads hand it tasks through execute. */
public class MinecraftServer implements Executor {
    /** The loaded levels by dimension; a new ServerLevel adds itself here. */
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private final RegistryAccess registryAccess;
    private final ReloadableResources resources;
    private final PlayerList playerList;
    private volatile boolean stopped;

    public MinecraftServer(final RegistryAccess registryAccess, final ReloadableResources resources) {
        this.registryAccess = registryAccess;
        this.resources = resources;
        this.playerList = new PlayerList(this);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableResources getServerResources() {
        return resources;
    }

    public RecipeManager getRecipeManager() {
        return resources.managers().getRecipeManager();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel getLevel(final ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    /** Runs the task now on the server thread; from another thread it waits for runAllTasks. */
    @Override
    public void execute(final Runnable task) {
        if (isSameThread()) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    /** Runs the tasks queued by other threads (the server loop does this every tick). */
    public void runAllTasks() {
        if (!isSameThread()) {
            throw new IllegalStateException("Server tasks run on the server thread");
        }
        for (Runnable task; (task = pendingTasks.poll()) != null; ) {
            task.run();
        }
    }

    public void stopServer() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public record ReloadableResources(ResourceManager resourceManager, ReloadableServerResources managers) {
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    /** The datapack resources the server loaded. */
    public net.minecraft.server.packs.resources.ResourceManager getResourceManager() {
        return resources.resourceManager();
    }
}
