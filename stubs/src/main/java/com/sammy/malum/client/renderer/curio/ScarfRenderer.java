// Stand-in for Malum's scarf curio renderer: draws the scarf at the configured opacity.
package com.sammy.malum.client.renderer.curio;

import com.sammy.malum.config.ClientConfig;

public final class ScarfRenderer {
    public static float lastAlpha;

    private ScarfRenderer() {
    }

    public static void render() {
        final Float opacity = ClientConfig.SCARF_OPACITY.get();
        lastAlpha = opacity;
    }
}
