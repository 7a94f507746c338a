/*
 * Handles Create harvester contraptions passing over TFC crops and pumpkins on the server. handle
 * returns true when it takes over the visited block, including cases where it deliberately does
 * nothing, and false to leave the block to the harvester's own logic. Mature pickable crops are
 * picked in place and the plant is kept. Other mature crops are broken and their drops collected,
 * then replanted when Create's replant setting allows and a seed from the drops pays for it.
 */
package brirevik.core.food;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.foundation.utility.BlockHelper;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.food.TfcCropBlockAccessor;

import java.util.concurrent.atomic.AtomicBoolean;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blockentities.DecayingBlockEntity;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.blocks.crop.DoubleCropBlock;
import net.dries007.tfc.common.blocks.crop.IPickableCrop;
import net.dries007.tfc.common.blocks.crop.SpreadingCropBlock;
import net.dries007.tfc.common.blocks.crop.TFCPumpkinBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class CreateHarvesterCompatibility {
    private CreateHarvesterCompatibility() {}

    /**
     * Returns false on the client and for blocks that are neither pumpkins nor crops, so only
     * server-side crop and pumpkin visits are claimed.
     */
    public static boolean handle(MovementBehaviour harvester, MovementContext context, BlockPos visitedPos) {
        var level = context.world;
        if (level.isClientSide) return false;

        var visited = level.getBlockState(visitedPos);
        if (visited.getBlock() instanceof TFCPumpkinBlock) {
            harvestDatedSpreadingFruit(harvester, context, visitedPos, visited);
            return true;
        }
        if (!(visited.getBlock() instanceof CropBlock)) return false;
        // Spreading crops are claimed but left untouched, so the harvester never breaks them.
        if (visited.getBlock() instanceof SpreadingCropBlock) return true;

        var rootPos = visitedPos;
        // The top half of a double crop is redirected to the block below, where the block entity
        // and age are read.
        if (visited.getBlock() instanceof DoubleCropBlock
                && visited.getValue(DoubleCropBlock.PART) == DoubleCropBlock.Part.TOP) {
            rootPos = visitedPos.below();
        }

        var rootState = level.getBlockState(rootPos);
        // Unripe crops are claimed and left alone: growth must be at least 1.0 and the age must be
        // at its maximum.
        if (!(rootState.getBlock() instanceof CropBlock cropBlock)
                || !(level.getBlockEntity(rootPos) instanceof CropBlockEntity crop)
                || crop.getGrowth() < 1.0F
                || rootState.getValue(cropBlock.getAgeProperty()) != cropBlock.getMaxAge()) {
            return true;
        }

        if (rootState.getBlock() instanceof IPickableCrop pickable) {
            harvestPickable(harvester, context, rootPos, rootState, cropBlock, crop, pickable);
        } else {
            harvestAndPayReplant(harvester, context, rootPos, rootState, cropBlock);
        }
        return true;
    }

    private static void harvestPickable(
            MovementBehaviour harvester,
            MovementContext context,
            BlockPos pos,
            BlockState state,
            CropBlock cropBlock,
            CropBlockEntity crop,
            IPickableCrop pickable) {
        var output = pickable.yieldItemStack(pickable.getSecondFruit(), crop.getYield(), context.world.getRandom());
        if (!output.isEmpty()) harvester.collectOrDropItem(context, output);
        // After picking, growth restarts at a random value between 0.5 and 0.6 with zero yield,
        // and then the crop's post-growth tick is run through the accessor.
        crop.setGrowth(Mth.nextFloat(context.world.getRandom(), 0.5F, 0.6F));
        crop.setYield(0.0F);
        ((TfcCropBlockAccessor) cropBlock).brirevik$runPostGrowthTick(context.world, pos, state, crop);
    }

    private static void harvestAndPayReplant(
            MovementBehaviour harvester,
            MovementContext context,
            BlockPos pos,
            BlockState state,
            CropBlock cropBlock) {
        boolean replant = shouldReplant();
        Item seed = ((TfcCropBlockAccessor) cropBlock).brirevik$getBaseSeed().asItem();
        // One seed from the drops pays for the replant; without replanting nothing is owed.
        AtomicBoolean seedPaid = new AtomicBoolean(!replant);
        // Every drop passes through this callback. The first stack holding the seed gives up one
        // item, and whatever remains is collected or dropped. Example: a drop of 3 seeds with
        // replanting on yields 2 collected seeds and settles the debt.
        BlockHelper.destroyBlockAs(context.world, pos, null, ItemStack.EMPTY, 1.0F, stack -> {
            if (replant && !seedPaid.get() && stack.is(seed)) {
                stack.shrink(1);
                seedPaid.set(true);
            }
            if (!stack.isEmpty()) harvester.collectOrDropItem(context, stack);
        });
        // If no drop contained the seed, the block stays broken and nothing is planted.
        if (!seedPaid.get()) return;
        BlockState planted = cropBlock.defaultBlockState();
        // The replant is the crop's default state, and it is skipped when that state cannot
        // survive at the spot, even though the seed was already taken.
        if (planted.canSurvive(context.world, pos)) context.world.setBlockAndUpdate(pos, planted);
    }

    /**
     * Reads Create's harvesterReplants server setting by reflection through
     * AllConfigs.server().kinetics, so no compile-time link to that config class is needed.
     */
    private static boolean shouldReplant() {
        try {
            Class<?> allConfigs = Class.forName("com.simibubi.create.infrastructure.config.AllConfigs");
            Object server = allConfigs.getMethod("server").invoke(null);
            Object kinetics = server.getClass().getField("kinetics").get(server);
            Object value = kinetics.getClass().getField("harvesterReplants").get(kinetics);
            return Boolean.TRUE.equals(value.getClass().getMethod("get").invoke(value));
        } catch (ReflectiveOperationException exception) {
            Createch2Core.LOGGER.error("Could not read Create harvesterReplants; retaining the authored enabled policy", exception);
            return true;
        }
    }

    /**
     * Takes the stored fruit stack from the decaying block entity; a missing block entity or an
     * empty stack leaves the block in place.
     */
    private static void harvestDatedSpreadingFruit(
            MovementBehaviour harvester, MovementContext context, BlockPos pos, BlockState state) {
        if (!(context.world.getBlockEntity(pos) instanceof DecayingBlockEntity fruit)) return;
        var output = fruit.getStack().copy();
        if (output.isEmpty()) return;

        // The stored stack is cleared before the copy is handed out. Then the block is replaced by
        // the legacy block of its fluid state, so a waterlogged position keeps its water.
        fruit.setStack(ItemStack.EMPTY);
        harvester.collectOrDropItem(context, output);
        context.world.setBlockAndUpdate(pos, state.getFluidState().createLegacyBlock());
    }
}
