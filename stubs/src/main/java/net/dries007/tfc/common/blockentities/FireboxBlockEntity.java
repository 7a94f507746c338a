// Stand-in for a TFC-family firebox: burns the fuel item in its slot for the item's burn time.
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.util.data.Fuel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FireboxBlockEntity extends BlockEntity {
    private ItemStack fuelSlot = ItemStack.EMPTY;
    private int burnTicks;

    public FireboxBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public void setFuel(final ItemStack stack) {
        this.fuelSlot = stack;
    }

    public int getBurnTicks() {
        return burnTicks;
    }

    protected void consumeFuel() {
        final Fuel fuel = Fuel.get(fuelSlot);
        if (fuel != null) {
            burnTicks += fuel.duration();
            fuelSlot = fuelSlot.getCount() > 1 ? new ItemStack(fuelSlot.getItem(), fuelSlot.getCount() - 1) : ItemStack.EMPTY;
        }
    }

    public void tick() {
        if (burnTicks > 0) {
            burnTicks--;
        } else {
            consumeFuel();
        }
    }
}
