package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;

class StaleChunkUnloadTest {
    @Test
    void aSupersededUnloadIsDropped() {
        final var map = new ChunkMap();
        final var saving = new ChunkHolder(new ChunkPos(0, 0));
        saving.setSaving(true);
        map.queueUnload(1L, saving);
        // Still the pending unload: its callback waits for the save.
        map.runUnloadQueue();
        assertEquals(1, map.queuedUnloads());
        // The chunk was needed again: the queued callback no longer belongs to a pending unload and is dropped.
        map.cancelUnload(1L);
        map.runUnloadQueue();
        assertEquals(0, map.queuedUnloads());
        final var idle = new ChunkHolder(new ChunkPos(1, 0));
        map.queueUnload(2L, idle);
        map.runUnloadQueue();
        assertEquals(List.of(idle), map.unloaded());
    }
}
