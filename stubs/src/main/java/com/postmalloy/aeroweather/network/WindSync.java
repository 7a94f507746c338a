// Stand-in for AeroWeather's WindSync: builds the wind payload of a level.
package com.postmalloy.aeroweather.network;

import com.postmalloy.aeroweather.network.payload.ClientboundWindSyncPayload;
import net.minecraft.world.level.Level;

public final class WindSync {
    private WindSync() {
    }

    public static ClientboundWindSyncPayload payloadFor(final Level level, final float directionDeg, final float strength) {
        return new ClientboundWindSyncPayload(level.dimension().location(), directionDeg, strength);
    }
}
