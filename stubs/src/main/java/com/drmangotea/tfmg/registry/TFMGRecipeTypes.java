// Stand-in for TFMG's TFMGRecipeTypes: its recipe types, each typed by its recipe class.
package com.drmangotea.tfmg.registry;

import com.drmangotea.tfmg.recipes.CastingRecipe;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.drmangotea.tfmg.recipes.DistillationRecipe;
import com.drmangotea.tfmg.recipes.HotBlastRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public final class TFMGRecipeTypes<R extends Recipe<?>> {
    public static final TFMGRecipeTypes<CokingRecipe> COKING = new TFMGRecipeTypes<>("coking");
    public static final TFMGRecipeTypes<CastingRecipe> CASTING = new TFMGRecipeTypes<>("casting");
    public static final TFMGRecipeTypes<DistillationRecipe> DISTILLATION = new TFMGRecipeTypes<>("distillation");
    public static final TFMGRecipeTypes<HotBlastRecipe> HOT_BLAST = new TFMGRecipeTypes<>("hot_blast");

    private final RecipeType<R> type;

    private TFMGRecipeTypes(final String name) {
        // RecipeType.simple builds a type object but does not register it, and this stub never
        // registers it.
        this.type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("tfmg", name));
    }

    public RecipeType<R> getType() {
        return type;
    }
}
