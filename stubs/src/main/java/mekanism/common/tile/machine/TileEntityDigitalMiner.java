// Stand-in for Mekanism's TileEntityDigitalMiner: a miner that searches its area when started.
package mekanism.common.tile.machine;

import net.minecraft.world.level.Level;

public class TileEntityDigitalMiner {
    private final Level level;
    private boolean searching;
    private int resets;

    public TileEntityDigitalMiner(final Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public void start() {
        searching = true;
    }

    public void reset() {
        searching = false;
        resets++;
    }

    /**
     * Only reports whether a search started, while Mekanism's miner searches and mines during this
     * tick.
     */
    public boolean onUpdateServer() {
        return searching;
    }

    public boolean isSearching() {
        return searching;
    }

    public int resets() {
        return resets;
    }
}
