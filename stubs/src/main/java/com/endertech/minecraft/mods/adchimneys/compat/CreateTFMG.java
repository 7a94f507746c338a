// Stand-in for Advanced Chimneys' CreateTFMG compat: TFMG smokestacks count as chimneys while their data says active.
package com.endertech.minecraft.mods.adchimneys.compat;

import com.endertech.minecraft.forge.data.INBTSource;

public final class CreateTFMG {
    private CreateTFMG() {
    }

    public static class Smokestack {
        public boolean isActive(final INBTSource<?> source) {
            return source.getNBT().getInt("Active") != 0;
        }
    }
}
