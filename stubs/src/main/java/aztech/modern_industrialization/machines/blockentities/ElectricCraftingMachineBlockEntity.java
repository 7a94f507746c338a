// Stand-in for Modern Industrialization's ElectricCraftingMachineBlockEntity: a single-block electric machine.
package aztech.modern_industrialization.machines.blockentities;

import aztech.modern_industrialization.api.machine.component.EnergyAccess;
import aztech.modern_industrialization.api.machine.holder.EnergyComponentHolder;
import aztech.modern_industrialization.machines.components.EnergyComponent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ElectricCraftingMachineBlockEntity extends BlockEntity implements EnergyComponentHolder {
    private final long maxRecipeEu;
    private final EnergyComponent energy;

    public ElectricCraftingMachineBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state,
            final long maxRecipeEu) {
        super(type, pos, state);
        this.maxRecipeEu = maxRecipeEu;
        this.energy = new EnergyComponent(maxRecipeEu * 100L);
    }

    public long getMaxRecipeEu() {
        return maxRecipeEu;
    }

    @Override
    public EnergyAccess getEnergyComponent() {
        return energy;
    }
}
