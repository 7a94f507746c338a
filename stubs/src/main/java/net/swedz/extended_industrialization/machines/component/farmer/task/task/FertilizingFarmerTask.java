// Stand-in for Extended Industrialization's FertilizingFarmerTask: buys fertilizer ticks with a fertilizer fluid,
// then spends one per run bone-mealing a crop that can take it.
package net.swedz.extended_industrialization.machines.component.farmer.task.task;

import java.util.List;

import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.MIFluidStorage;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;
import aztech.modern_industrialization.util.Simulation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.swedz.extended_industrialization.datamap.FertilizerPotency;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;

public class FertilizingFarmerTask extends FarmerTask {
    private int fertilizerTicks;
    private int fertilizerTickRate;

    public FertilizingFarmerTask(final FarmerComponent component) {
        super(FarmerTaskType.FERTLIZING, component);
    }

    @Override
    public boolean run() {
        super.run();
        if (fertilizerTicks <= 0) {
            final FertilizerPotency potency = tryConsumeFertilizer(inventory, Simulation.ACT);
            if (potency == null) {
                return false;
            }
            fertilizerTicks = potency.tickRate();
            fertilizerTickRate = potency.tickRate();
        }
        final List<FarmerBlock> crops = blockMap.tiles().stream().map(FarmerTile::crop)
                .filter(crop -> crop.state(level).getBlock() instanceof BonemealableBlock || crop.state(level).isRandomlyTicking())
                .toList();
        for (final FarmerBlock crop : crops) {
            final BlockState state = crop.state(level);
            final Block block = state.getBlock();
            if (block instanceof BonemealableBlock bonemealable && bonemealable.isValidBonemealTarget(level, crop.pos(), state)) {
                bonemealable.performBonemeal((ServerLevel) level, level.getRandom(), crop.pos(), state);
                fertilizerTicks--;
                operations.operate();
                break;
            }
        }
        return operations.didOperate();
    }

    /** Takes one fertilizer tick's worth of the first fertilizer fluid in the inputs; its potency, or null. */
    private static FertilizerPotency tryConsumeFertilizer(final MultiblockInventoryComponent inventory, final Simulation simulation) {
        for (final ConfigurableFluidStack input : inventory.getFluidInputs()) {
            if (input.isEmpty()) {
                continue;
            }
            final FertilizerPotency potency = FertilizerPotency.getFor(input.getResource().getFluid());
            if (potency == null) {
                continue;
            }
            try (Transaction transaction = Transaction.openRoot()) {
                final long needed = potency.mbToConsumePerFertilizerTick();
                if (new MIFluidStorage(inventory.getFluidInputs()).extractAllSlot(input.getResource(), needed, transaction) == needed) {
                    if (simulation.isActing()) {
                        transaction.commit();
                    }
                    return potency;
                }
            }
        }
        return null;
    }

    public int getFertilizerTicks() {
        return fertilizerTicks;
    }

    public void writeNbt(final CompoundTag tag) {
        tag.putInt("fertilizer_ticks", fertilizerTicks);
        tag.putInt("fertilizer_tick_rate", fertilizerTickRate);
    }

    public void readNbt(final CompoundTag tag, final boolean isUpgradingMachine) {
        fertilizerTicks = tag.getInt("fertilizer_ticks");
        fertilizerTickRate = tag.getInt("fertilizer_tick_rate");
    }
}
