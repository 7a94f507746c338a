// Stand-in for Cosmonautics' SkyHandler: prepares the star-plasma texture of its sky (counted here).
package dev.devce.rocketnautics.client;

public final class SkyHandler {
    public static int starPlasmaPrepared;

    private SkyHandler() {
    }

    public static void ensureStarPlasmaTexture() {
        starPlasmaPrepared++;
    }
}
