/*
 * Keeps a weak set of furnace block entities and, when a research team changes, tells each loaded
 * furnace placed by that team to clear its research cache. Work is grouped by server and run on
 * that server's thread, either directly or queued through execute. Each pass works on a copy taken
 * under the map's lock, so registration from elsewhere cannot disturb it. Stopping a server prunes
 * its furnaces and any removed ones.
 */
package brirevik.core.compat;

import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

/**
 * Weakly tracks registered furnaces; holding them here does not extend their
 * lifetime.
 */
public final class FastFurnaceResearchRegistry {
    /**
     * The map is used as a set with weak keys; every access holds its monitor because WeakHashMap
     * is not synchronized.
     */
    private static final WeakHashMap<AbstractFurnaceBlockEntity, Boolean> FURNACES =
            new WeakHashMap<>();

    private FastFurnaceResearchRegistry() {}

    public static void register(AbstractFurnaceBlockEntity furnace) {
        synchronized (FURNACES) {
            FURNACES.put(furnace, Boolean.TRUE);
        }
    }

    private static List<AbstractFurnaceBlockEntity> snapshot() {
        synchronized (FURNACES) {
            return new ArrayList<>(FURNACES.keySet());
        }
    }

    public static void researchChanged(ResearchTeam changedTeam) {
        // Several furnaces can share one server; collect each server once by identity.
        Set<MinecraftServer> servers = Collections.newSetFromMap(new IdentityHashMap<>());
        for (AbstractFurnaceBlockEntity furnace : snapshot()) {
            if (furnace.getLevel() instanceof ServerLevel level) {
                servers.add(level.getServer());
            }
        }

        for (MinecraftServer server : servers) {
            // Stopped servers get no work. A call already on the server thread invalidates right
            // away, and calls from other threads are queued.
            if (server.isStopped()) continue;
            if (server.isSameThread()) {
                invalidateLoadedTeam(server, changedTeam);
                continue;
            }

            // Queue the work on the server thread without pinning the server or team.
            WeakReference<MinecraftServer> serverRef = new WeakReference<>(server);
            WeakReference<ResearchTeam> teamRef = new WeakReference<>(changedTeam);
            server.execute(() -> {
                MinecraftServer activeServer = serverRef.get();
                ResearchTeam activeTeam = teamRef.get();
                // If the server or team was collected, or the server stopped before the task ran,
                // nothing happens.
                if (activeServer == null || activeServer.isStopped() || activeTeam == null) return;
                invalidateLoadedTeam(activeServer, activeTeam);
            });
        }
    }

    private static void invalidateLoadedTeam(MinecraftServer server, ResearchTeam changedTeam) {
        if (!server.isSameThread()) {
            throw new IllegalStateException("Furnace invalidation requires server thread");
        }
        UUID teamId = changedTeam.getId();
        for (AbstractFurnaceBlockEntity furnace : snapshot()) {
            if (furnace.isRemoved() || !(furnace.getLevel() instanceof ServerLevel level)
                    || level.getServer() != server) continue;

            // Only act when the level's current team for this ID is the changed instance.
            ResearchTeamManager manager = ResearchdApi.getTeamManager(level);
            // Identity check: a team object that has been replaced under the same ID in this level
            // is skipped.
            if (manager == null || manager.getTeamById(teamId) != changedTeam) continue;

            BlockPos pos = furnace.getBlockPos();
            // getChunkNow returns null instead of loading the chunk. Shifting by 4 turns block
            // coordinates into chunk coordinates, so x 37 becomes 2 and x -1 becomes -1.
            LevelChunk chunk = level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
            if (chunk == null || chunk.getBlockEntities().get(pos) != furnace
                    || !teamId.equals(ResearchdApi.getOrMigratePlacedByTeam(furnace, level))) {
                continue;
            }
            ((FastFurnaceResearchBridge) furnace).brirevik$invalidateFastFurnaceResearchCache();
            furnace.setChanged();
        }
    }

    public static void onServerStopped(ServerStoppedEvent event) {
        synchronized (FURNACES) {
            // Drop removed furnaces and those belonging to the stopped server.
            FURNACES.keySet().removeIf(furnace -> {
                if (furnace == null || furnace.isRemoved()) return true;
                Level level = furnace.getLevel();
                return level instanceof ServerLevel serverLevel
                        && serverLevel.getServer() == event.getServer();
            });
        }
    }
}
