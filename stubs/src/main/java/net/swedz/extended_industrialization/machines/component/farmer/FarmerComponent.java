// Stand-in for Extended Industrialization's FarmerComponent: the farmer multiblock's state (machine, level,
// inventory, tiles, water) its tasks work with.
package net.swedz.extended_industrialization.machines.component.farmer;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;
import aztech.modern_industrialization.inventory.MIFluidStorage;
import aztech.modern_industrialization.util.Simulation;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlockMap;

public class FarmerComponent {
    /** Water one watering takes, in mB. */
    public static final long WATER_PER_OPERATION = 1;

    public final MachineBlockEntity machine;
    public final Level level;
    public final MultiblockInventoryComponent inventory;
    public final FarmerBlockMap blockMap;
    public boolean hasWater;
    /** The player who owns the farmer, its energy tier and the tool it harvests with. */
    public java.util.UUID owner;
    public aztech.modern_industrialization.api.energy.CableTier tier;
    public net.minecraft.world.item.ItemStack tool = net.minecraft.world.item.ItemStack.EMPTY;

    public FarmerComponent(final MachineBlockEntity machine, final Level level,
            final MultiblockInventoryComponent inventory, final FarmerBlockMap blockMap) {
        this.machine = machine;
        this.level = level;
        this.inventory = inventory;
        this.blockMap = blockMap;
    }

    public MachineBlockEntity getMachine() {
        return machine;
    }

    /** Takes one watering's water from the inputs; whether there was enough (a simulation takes nothing). */
    public static boolean consumeWater(final MultiblockInventoryComponent inventory, final Simulation simulation) {
        try (Transaction transaction = Transaction.openRoot()) {
            final long taken = new MIFluidStorage(inventory.getFluidInputs())
                    .extractAllSlot(FluidVariant.of(Fluids.WATER), WATER_PER_OPERATION, transaction);
            if (taken < WATER_PER_OPERATION) {
                return false;
            }
            if (simulation.isActing()) {
                transaction.commit();
            }
            return true;
        }
    }
}
