// Stand-in for Extended Industrialization's PlantingFarmerTask: plants one seed from the input slots on an empty
// tile per run.
package net.swedz.extended_industrialization.machines.component.farmer.task.task;

import java.util.List;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;

import net.minecraft.world.item.ItemStack;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;
import net.swedz.extended_industrialization.machines.component.farmer.planting.FarmerPlantable;
import net.swedz.extended_industrialization.machines.component.farmer.planting.PlantingContext;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;

public class PlantingFarmerTask extends FarmerTask {
    private final List<FarmerPlantable> plantables;

    public PlantingFarmerTask(final FarmerComponent component, final List<FarmerPlantable> plantables) {
        super(FarmerTaskType.PLANTING, component);
        this.plantables = List.copyOf(plantables);
    }

    @Override
    public boolean run() {
        super.run();
        for (final FarmerTile tile : blockMap.tiles()) {
            if (!tile.crop().state(level).isAir()) {
                continue;
            }
            for (final ConfigurableItemStack slot : inventory.getItemInputs()) {
                if (slot.isEmpty()) {
                    continue;
                }
                for (final FarmerPlantable plantable : plantables) {
                    if (plantable.matches(slot.getVariant().toStack()) && tryPlant(tile, slot, plantable)) {
                        operations.operate();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean tryPlant(final FarmerTile tile, final ConfigurableItemStack slot, final FarmerPlantable plantable) {
        final ItemStack seed = slot.getVariant().toStack();
        final PlantingContext context = new PlantingContext(level, tile, seed);
        if (!plantable.canPlant(context)) {
            return false;
        }
        slot.decrement(1);
        plantable.plant(context);
        tile.crop().updateState(level);
        return true;
    }
}
