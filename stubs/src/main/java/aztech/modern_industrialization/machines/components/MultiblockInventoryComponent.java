// Stand-in for Modern Industrialization's MultiblockInventoryComponent: the item and fluid slots of a multiblock's
// hatches.
package aztech.modern_industrialization.machines.components;

import java.util.List;

import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.ConfigurableItemStack;

/**
 * Keeps the three lists it is given as they are; Modern Industrialization's component also lists
 * fluid outputs and rebuilds its lists from the hatches when the multiblock shape forms.
 */
public class MultiblockInventoryComponent {
    private final List<ConfigurableItemStack> itemInputs;
    private final List<ConfigurableItemStack> itemOutputs;
    private final List<ConfigurableFluidStack> fluidInputs;

    public MultiblockInventoryComponent(final List<ConfigurableItemStack> itemInputs,
            final List<ConfigurableItemStack> itemOutputs, final List<ConfigurableFluidStack> fluidInputs) {
        this.itemInputs = itemInputs;
        this.itemOutputs = itemOutputs;
        this.fluidInputs = fluidInputs;
    }

    public List<ConfigurableItemStack> getItemInputs() {
        return itemInputs;
    }

    public List<ConfigurableItemStack> getItemOutputs() {
        return itemOutputs;
    }

    public List<ConfigurableFluidStack> getFluidInputs() {
        return fluidInputs;
    }
}
