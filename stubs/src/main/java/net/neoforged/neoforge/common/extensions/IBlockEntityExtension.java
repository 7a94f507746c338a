// Stand-in for NeoForge's IBlockEntityExtension: block entities carry a persistent NBT compound for mods.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.nbt.CompoundTag;

public interface IBlockEntityExtension {
    CompoundTag getPersistentData();
}
