// Stand-in for EnderTech's INBTSource: something whose saved data a chimney reads, and the object it comes from.
package com.endertech.minecraft.forge.data;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public interface INBTSource<T> {
    Optional<T> source();

    CompoundTag getNBT();
}
