// Stand-in for GregTech CEu's GTRecipeTypes: the recipe types of its machines.
package com.gregtechceu.gtceu.data.recipe;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import net.minecraft.resources.ResourceLocation;

public final class GTRecipeTypes {
    public static final GTRecipeType MIXER_RECIPES = register("mixer");
    public static final GTRecipeType COMPRESSOR_RECIPES = register("compressor");
    public static final GTRecipeType BENDER_RECIPES = register("bender");
    public static final GTRecipeType ORE_WASHER_RECIPES = register("ore_washer");
    public static final GTRecipeType MACERATOR_RECIPES = register("macerator");

    private GTRecipeTypes() {
    }

    /**
     * Only makes the type in this stub; GTCEu registers each of its recipe types.
     */
    private static GTRecipeType register(final String name) {
        return new GTRecipeType(ResourceLocation.fromNamespaceAndPath("gtceu", name));
    }

    public static final GTRecipeType ASSEMBLY_LINE_RECIPES = register("assembly_line");
    public static final GTRecipeType RESEARCH_STATION_RECIPES = register("research_station");
    public static final GTRecipeType SCANNER_RECIPES = register("scanner");
}
