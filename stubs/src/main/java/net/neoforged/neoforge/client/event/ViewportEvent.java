// Stand-in for NeoForge's ViewportEvent: camera angle and field-of-view hooks.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeCameraAngles extends ViewportEvent {
        /**
         * Yaw and pitch are stored but, unlike NeoForge, cannot be read or set; only roll can.
         */
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(final float yaw, final float pitch, final float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(final float roll) {
            this.roll = roll;
        }
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(final double fov) {
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(final double fov) {
            this.fov = fov;
        }
    }
}
