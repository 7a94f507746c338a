// Stand-in for TFC's RockSettings: the blocks of one rock layer (raw stone, its sand, ...).
package net.dries007.tfc.world.settings;

import net.minecraft.world.level.block.Block;

public record RockSettings(Block raw, Block hardened, Block gravel, Block cobble, Block sand, Block sandstone) {
}
