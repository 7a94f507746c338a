// Stand-in for Minecraft's ChunkHolder: the server's handle on one chunk position; here only whether a save of
// its chunk is still running.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class ChunkHolder {
    private final ChunkPos pos;
    private boolean saving;

    public ChunkHolder(final ChunkPos pos) {
        this.pos = pos;
    }

    /** Whether a save of this holder's chunk is still in flight (vanilla: its save-sync future changed). */
    public boolean isSaving() {
        return saving;
    }

    public void setSaving(final boolean saving) {
        this.saving = saving;
    }
}
