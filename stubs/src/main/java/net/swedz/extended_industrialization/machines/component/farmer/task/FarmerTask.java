// Stand-in for Extended Industrialization's FarmerTask: one kind of the farmer's work, run each tick.
package net.swedz.extended_industrialization.machines.component.farmer.task;

import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;

import net.minecraft.world.level.Level;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlockMap;

public abstract class FarmerTask {
    protected final FarmerTaskType type;
    protected final FarmerComponent farmer;
    protected final MultiblockInventoryComponent inventory;
    protected final FarmerBlockMap blockMap;
    protected final FarmerTaskOperations operations = new FarmerTaskOperations();
    protected Level level;
    protected boolean hasWater;

    protected FarmerTask(final FarmerTaskType type, final FarmerComponent component) {
        this.type = type;
        this.farmer = component;
        this.inventory = component.inventory;
        this.blockMap = component.blockMap;
        this.level = component.level;
    }

    /** One run: whether it did anything. */
    public boolean run() {
        hasWater = farmer.hasWater;
        operations.reset();
        return false;
    }
}
