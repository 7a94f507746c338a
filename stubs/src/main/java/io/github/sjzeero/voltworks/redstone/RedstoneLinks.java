// Stand-in for Voltworks' RedstoneLinks: the loaded redstone links of each server level.
package io.github.sjzeero.voltworks.redstone;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class RedstoneLinks {
    private static final Map<ServerLevel, Set<BlockPos>> LOADED = new HashMap<>();

    private RedstoneLinks() {
    }

    public static void link(final ServerLevel level, final BlockPos pos) {
        LOADED.computeIfAbsent(level, ignored -> new HashSet<>()).add(pos);
    }

    public static int loadedLevels() {
        return LOADED.size();
    }
}
