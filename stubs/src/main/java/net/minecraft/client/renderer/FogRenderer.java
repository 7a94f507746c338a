// Stand-in for Minecraft's FogRenderer: only its fog data.
package net.minecraft.client.renderer;

public class FogRenderer {
    public static class FogData {
        public float start;
        public float end;

        public FogData(final float start, final float end) {
            this.start = start;
            this.end = end;
        }
    }
}
