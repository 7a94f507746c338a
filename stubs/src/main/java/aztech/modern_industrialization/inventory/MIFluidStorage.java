// Stand-in for Modern Industrialization's MIFluidStorage: the fluid slots of a machine as one storage.
package aztech.modern_industrialization.inventory;

import java.util.List;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;

public class MIFluidStorage {
    private final List<ConfigurableFluidStack> stacks;

    public MIFluidStorage(final List<ConfigurableFluidStack> stacks) {
        this.stacks = stacks;
    }

    /** Takes up to maxAmount of the fluid from every slot holding it, in order; the amount taken. */
    public long extractAllSlot(final FluidVariant resource, final long maxAmount, final Transaction transaction) {
        long taken = 0;
        for (final ConfigurableFluidStack stack : stacks) {
            taken += stack.extract(resource, maxAmount - taken, transaction);
        }
        return taken;
    }
}
