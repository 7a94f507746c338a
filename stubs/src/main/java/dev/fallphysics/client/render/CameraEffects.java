// Stand-in for Fall Physics' CameraEffects: banks the camera and widens the field of view while falling.
package dev.fallphysics.client.render;

import net.neoforged.neoforge.client.event.ViewportEvent;

public final class CameraEffects {
    private static float smoothedBank;

    private CameraEffects() {
    }

    public static void onComputeCameraAngles(final ViewportEvent.ComputeCameraAngles event) {
        smoothedBank = smoothedBank * 0.8F + 2.0F;
        event.setRoll(event.getRoll() + smoothedBank);
    }

    public static void onComputeFov(final ViewportEvent.ComputeFov event) {
        event.setFOV(event.getFOV() * 1.15);
    }
}
