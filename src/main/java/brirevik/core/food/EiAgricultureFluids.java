/*
 * Charges a Modern Industrialization multiblock 50 units of fresh water per operation from its
 * fluid inputs. Each input slot whose fluid is in the brirevik fresh_water tag is tried in turn.
 * The first fluid that covers the full amount by itself wins, and amounts are never combined
 * across different fluids.
 */
package brirevik.core.food;

import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.MIFluidStorage;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;
import aztech.modern_industrialization.util.Simulation;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class EiAgricultureFluids {
    private static final TagKey<Fluid> FRESH_WATER = TagKey.create(
            Registries.FLUID,
            ResourceLocation.fromNamespaceAndPath("brirevik", "fluids/fresh_water"));
    private static final long WATER_PER_OPERATION = 50;

    private EiAgricultureFluids() {
    }

    /**
     * Returns false when no single tagged fluid holds enough. A simulated call checks the
     * extraction but never commits it.
     */
    public static boolean consumeFreshWater(MultiblockInventoryComponent inventory, Simulation simulation) {
        MIFluidStorage storage = new MIFluidStorage(inventory.getFluidInputs());
        for (ConfigurableFluidStack slot : inventory.getFluidInputs()) {
            Fluid fluid = slot.getResource().getFluid();
            if (!fluid.builtInRegistryHolder().is(FRESH_WATER)) {
                continue;
            }

            // All distinct variants of this same fluid across the inputs are drained together
            // toward the total.
            List<FluidVariant> variants = inventory.getFluidInputs().stream()
                    .map(ConfigurableFluidStack::getResource)
                    .filter(variant -> variant.getFluid() == fluid)
                    .distinct()
                    .toList();
            try (Transaction transaction = Transaction.openRoot()) {
                long remaining = WATER_PER_OPERATION;
                for (FluidVariant variant : variants) {
                    // Example: if one variant yields 30, remaining drops to 20 and the next
                    // variant is asked for 20.
                    remaining -= storage.extractAllSlot(variant, remaining, transaction);
                    if (remaining == 0) {
                        break;
                    }
                }
                // Not enough water of this fluid: the transaction is rolled back on close.
                if (remaining != 0) {
                    continue;
                }
                if (simulation.isActing()) {
                    transaction.commit();
                }
                // Reaching this point means the full 50 was available.
                return true;
            }
        }
        return false;
    }
}
