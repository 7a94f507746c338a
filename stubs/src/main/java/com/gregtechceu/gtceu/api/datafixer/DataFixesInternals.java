// Stand-in for GregTech CEu's DataFixesInternals: the mod's data fixer and its data version.
package com.gregtechceu.gtceu.api.datafixer;

import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

public abstract class DataFixesInternals {
    public record DataFixerEntry(DataFixer dataFixer, int currentVersion) {
    }

    public abstract DataFixerEntry getFixerEntry();

    public static int getModDataVersion(final Dynamic<?> input) {
        return input.getValue() instanceof net.minecraft.nbt.CompoundTag tag ? tag.getInt("GTCEu_DataVersion") : 0;
    }
}
