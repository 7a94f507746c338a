// Stand-in for TerraFirmaCraft's ICropBlock: a block that grows as a crop with a crop block entity.
package net.dries007.tfc.common.blocks.crop;

public interface ICropBlock {
}
