// Stand-in for Steam 'n' Rails' PhantomSpriteManager: each render tick re-uploads the phantom track sprites as
// visible or invisible when their visibility changed (or on the first run).
package com.railwayteam.railways.content.custom_tracks.phantom;

import java.util.ArrayList;
import java.util.List;

import com.railwayteam.railways.mixin_interfaces.IPotentiallyInvisibleSpriteContents;

public final class PhantomSpriteManager {
    public static final List<IPotentiallyInvisibleSpriteContents> SPRITES = new ArrayList<>();
    public static boolean firstRun = true;
    public static boolean visible;
    private static boolean lastVisible;

    private PhantomSpriteManager() {
    }

    public static void renderTick() {
        if (!firstRun && visible == lastVisible) {
            return;
        }
        firstRun = false;
        lastVisible = visible;
        for (final IPotentiallyInvisibleSpriteContents sprite : SPRITES) {
            sprite.railways$uploadFrame(visible);
        }
    }
}
