// Stand-in for GregTech CEu's GTRecipeType: a machine's recipe type, named by its registry id.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.resources.ResourceLocation;

public class GTRecipeType {
    public final ResourceLocation registryName;

    public GTRecipeType(final ResourceLocation registryName) {
        this.registryName = registryName;
    }

    @Override
    public String toString() {
        return registryName.toString();
    }
}
