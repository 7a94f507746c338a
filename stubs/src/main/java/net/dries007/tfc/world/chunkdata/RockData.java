// Stand-in for TFC's RockData: a chunk's rock layers and surface heights. Two layers here: the surface rock and
// the deep rock below deepLayerY.
package net.dries007.tfc.world.chunkdata;

import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;

public class RockData {
    private final RockSettings surface;
    private final RockSettings deep;
    private final int deepLayerY;
    private final int[] surfaceHeight;

    /** surfaceHeight: 256 heights indexed (z & 15) * 16 + (x & 15). */
    public RockData(final RockSettings surface, final RockSettings deep, final int deepLayerY, final int[] surfaceHeight) {
        this.surface = surface;
        this.deep = deep;
        this.deepLayerY = deepLayerY;
        this.surfaceHeight = surfaceHeight;
    }

    public RockSettings getRock(final BlockPos pos) {
        return pos.getY() < deepLayerY ? deep : surface;
    }

    public RockSettings getSurfaceRock(final int x, final int z) {
        return surface;
    }

    public int[] getSurfaceHeight() {
        return surfaceHeight;
    }
}
