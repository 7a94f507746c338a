// Stand-in for Extended Industrialization's FarmerBlockMap: the tiles the farmer tends.
package net.swedz.extended_industrialization.machines.component.farmer.block;

import java.util.List;

public record FarmerBlockMap(List<FarmerTile> tiles) {
}
