// Stand-in for AeroWeather's WindSimulator: advances each level's wind on every level tick.
package com.postmalloy.aeroweather.wind;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class WindSimulator {
    private static final Map<Level, Long> TICKS = new WeakHashMap<>();

    private WindSimulator() {
    }

    public static void onLevelTick(final LevelTickEvent.Post event) {
        synchronized (TICKS) {
            TICKS.merge(event.getLevel(), 1L, Long::sum);
        }
    }

    public static long simulatedTicks(final Level level) {
        synchronized (TICKS) {
            return TICKS.getOrDefault(level, 0L);
        }
    }
}
