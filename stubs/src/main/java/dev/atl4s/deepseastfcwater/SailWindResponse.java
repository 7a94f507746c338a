// Stand-in for DeepSeas TFC Water's SailWindResponse: the wind's incidence on a sail in the horizontal plane.
package dev.atl4s.deepseastfcwater;

public final class SailWindResponse {
    private SailWindResponse() {
    }

    public static double incidence(final double windX, final double windZ, final double nx, final double nz) {
        final double wind = Math.hypot(windX, windZ);
        final double normal = Math.hypot(nx, nz);
        return wind == 0.0 || normal == 0.0 ? 0.0 : Math.abs(windX * nx + windZ * nz) / (wind * normal);
    }
}
