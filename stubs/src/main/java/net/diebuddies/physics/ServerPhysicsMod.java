// Stand-in for Physics Mod's ServerPhysicsMod: tracks the falling-block simulations of each level.
package net.diebuddies.physics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ServerPhysicsMod {
    private Map<Level, List<BlockPos>> fallingBlocks = new HashMap<>();

    public void addFallingBlock(final Level level, final BlockPos pos) {
        fallingBlocks.computeIfAbsent(level, ignored -> new ArrayList<>()).add(pos);
    }

    public int trackedLevels() {
        return fallingBlocks.size();
    }
}
