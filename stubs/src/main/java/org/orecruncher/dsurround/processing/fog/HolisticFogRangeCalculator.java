// Stand-in for Dynamic Surroundings' HolisticFogRangeCalculator: pulls the fog in by a thickening, keeping the
// start at or above its floor.
package org.orecruncher.dsurround.processing.fog;

import net.minecraft.client.renderer.FogRenderer;

public class HolisticFogRangeCalculator {
    private final float thickening;

    public HolisticFogRangeCalculator(final float thickening) {
        this.thickening = thickening;
    }

    public FogRenderer.FogData render(final FogRenderer.FogData data, final float renderDistance,
            final float partialTick) {
        final float start = Math.max(0.0F, data.start - thickening);
        final float end = Math.min(renderDistance, data.end - thickening);
        return new FogRenderer.FogData(start, Math.max(start, end));
    }
}
