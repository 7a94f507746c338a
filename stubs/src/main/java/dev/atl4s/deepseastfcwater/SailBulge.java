// Stand-in for DeepSeas TFC Water's SailBulge: how the wind bulges a sail, by the sign of wind against normal.
package dev.atl4s.deepseastfcwater;

public final class SailBulge {
    private SailBulge() {
    }

    public static double directionMultiplier(final double windX, final double windZ,
                                             final double nx, final double ny, final double nz) {
        final double wind = Math.hypot(windX, windZ);
        final double normal = Math.hypot(nx, nz);
        return wind == 0.0 || normal == 0.0 ? 0.0 : (windX * nx + windZ * nz) / (wind * normal);
    }
}
