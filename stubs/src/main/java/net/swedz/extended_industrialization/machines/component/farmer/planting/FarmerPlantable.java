// Stand-in for Extended Industrialization's FarmerPlantable: how the farmer plants one kind of seed.
package net.swedz.extended_industrialization.machines.component.farmer.planting;

import net.minecraft.world.item.ItemStack;

public interface FarmerPlantable {
    boolean matches(ItemStack seed);

    boolean canPlant(PlantingContext context);

    void plant(PlantingContext context);
}
