// Stand-in for Extended Industrialization's HarvestingFarmerTask: harvests one fully grown plant per run into the
// output slots; drops that do not fit are lost only when they are voidable.
package net.swedz.extended_industrialization.machines.component.farmer.task.task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehavior;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehaviorHolder;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestingContext;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;

public class HarvestingFarmerTask extends FarmerTask {
    public static final TagKey<Item> VOIDABLE = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("extended_industrialization", "farmer_voidable"));

    private final HarvestableBehaviorHolder behaviors;
    private final Map<BlockPos, List<ItemStack>> cachedDrops = new HashMap<>();

    public HarvestingFarmerTask(final FarmerComponent component, final HarvestableBehaviorHolder behaviors) {
        super(FarmerTaskType.HARVESTING, component);
        this.behaviors = behaviors;
    }

    @Override
    public boolean run() {
        super.run();
        for (final FarmerTile tile : blockMap.tiles()) {
            final FarmerBlock crop = tile.crop();
            final HarvestingContext context = new HarvestingContext(level, crop.pos(), crop.state(level), farmer.owner,
                    farmer.tier, farmer.tool);
            final Optional<HarvestableBehavior> behavior = behaviors.behavior(context);
            if (behavior.isEmpty() || !behavior.get().isFullyGrown(context)) {
                continue;
            }
            if (harvestBlocks(crop, context, behavior.get())) {
                operations.operate();
                break;
            }
        }
        return operations.didOperate();
    }

    /** The plant's drops, worked out once per position until it is harvested. */
    private List<ItemStack> getDrops(final HarvestingContext context, final HarvestableBehavior behavior) {
        List<ItemStack> drops = cachedDrops.get(context.pos());
        if (drops == null) {
            drops = behavior.getDrops(context);
            cachedDrops.put(context.pos(), drops);
        }
        return drops;
    }

    /** Puts the drops into the output slots; false when a drop that may not be voided did not fit. */
    private boolean insertDrops(final List<ItemStack> drops, final boolean simulate) {
        boolean inserted = true;
        try (Transaction transaction = Transaction.openRoot()) {
            for (final ItemStack drop : drops) {
                long remaining = drop.getCount();
                for (final ConfigurableItemStack slot : inventory.getItemOutputs()) {
                    if (remaining == 0 || !slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot.getVariant().toStack(), drop)) {
                        continue;
                    }
                    final long added = Math.min(remaining, 64 - slot.getAmount());
                    if (added <= 0) {
                        continue;
                    }
                    transaction.addRollback(() -> slot.decrement(added));
                    if (slot.isEmpty()) {
                        slot.setKey(ItemVariant.of(drop));
                    }
                    slot.increment(added);
                    remaining -= added;
                }
                if (remaining > 0 && !drop.is(VOIDABLE)) {
                    inserted = false;
                }
            }
            if (!simulate) {
                transaction.commit();
            }
        }
        return inserted;
    }

    private boolean harvestBlocks(final FarmerBlock crop, final HarvestingContext context, final HarvestableBehavior behavior) {
        final List<ItemStack> drops = getDrops(context, behavior);
        insertDrops(drops, false);
        for (final BlockPos pos : behavior.getBlocks(context)) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        behavior.harvested(context);
        cachedDrops.remove(context.pos());
        crop.updateState(level);
        return true;
    }
}
