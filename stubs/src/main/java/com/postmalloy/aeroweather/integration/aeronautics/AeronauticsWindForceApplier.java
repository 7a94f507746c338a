// Stand-in for AeroWeather's AeronauticsWindForceApplier: pushes Sable sub-levels with the wind, caching per level.
package com.postmalloy.aeroweather.integration.aeronautics;

import dev.ryanhcode.sable.neoforge.event.ForgeSableSubLevelContainerReadyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class AeronauticsWindForceApplier {
    private final Map<Object, ServerLevel> levelsByPhysicsSystem = new HashMap<>();
    private final Map<ServerLevel, List<Vec3>> activePositionsByLevel = new HashMap<>();
    private final Map<ServerLevel, Long> lastPositionRecordTickByLevel = new HashMap<>();

    public void start(final IEventBus modBus) {
    }

    public void onSubLevelContainerReady(final ForgeSableSubLevelContainerReadyEvent event) {
        if (event.getLevel() instanceof ServerLevel level) levelsByPhysicsSystem.put(event.getContainer(), level);
    }

    public void onLevelTick(final LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            activePositionsByLevel.computeIfAbsent(level, ignored -> new ArrayList<>()).add(Vec3.ZERO);
            lastPositionRecordTickByLevel.merge(level, 1L, Long::sum);
        }
    }

    public int cachedEntries() {
        return levelsByPhysicsSystem.size() + activePositionsByLevel.size() + lastPositionRecordTickByLevel.size();
    }
}
