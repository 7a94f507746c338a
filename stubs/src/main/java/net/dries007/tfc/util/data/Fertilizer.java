// Stand-in for TerraFirmaCraft's Fertilizer: the nitrogen, phosphorus and potassium an item gives farmland.
package net.dries007.tfc.util.data;

import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.minecraft.world.item.crafting.Ingredient;

public record Fertilizer(Ingredient ingredient, float nitrogen, float phosphorus, float potassium) {
    public static final DataManager<Fertilizer> MANAGER = new DataManager<>("fertilizer");

    public float getNutrient(final FarmlandBlockEntity.NutrientType type) {
        return switch (type) {
            case NITROGEN -> nitrogen;
            case PHOSPHOROUS -> phosphorus;
            case POTASSIUM -> potassium;
        };
    }
}
