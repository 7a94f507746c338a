// Stand-in for AeroWeather's ClientboundWindSyncPayload: a level's wind sent to its players.
package com.postmalloy.aeroweather.network.payload;

import net.minecraft.resources.ResourceLocation;

public record ClientboundWindSyncPayload(ResourceLocation dimension, float directionDeg, float strength) {
}
