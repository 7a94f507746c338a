// Stand-in for Minecraft's TickRateManager: whether the level's ticking is frozen (/tick freeze).
package net.minecraft.world;

public class TickRateManager {
    private boolean frozen;

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(final boolean frozen) {
        this.frozen = frozen;
    }
}
