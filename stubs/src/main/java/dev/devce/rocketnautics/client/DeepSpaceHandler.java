// Stand-in for Cosmonautics' DeepSpaceHandler: renders the universe around the client.
package dev.devce.rocketnautics.client;

public final class DeepSpaceHandler {
    public static int universeFrames;

    private DeepSpaceHandler() {
    }

    public static void renderUniverse(final float partialTick) {
        SkyHandler.ensureStarPlasmaTexture();
        universeFrames++;
    }
}
