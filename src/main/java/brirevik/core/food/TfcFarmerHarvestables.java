/*
 * Chooses how a farmer machine harvests crop blocks, falling back to a caller-supplied choice for
 * any other block. select tests the block in a fixed order and returns one of three shared,
 * stateless behaviour instances, so isPickable and isSpreadingFruit can classify a choice by
 * identity. Pickable crops drop fruit once fully grown and are then set back to partial growth
 * rather than removed. Pumpkin-like fruit blocks drop a copy of their stored stack, and spreading
 * vines drop nothing.
 */
package brirevik.core.food;

import brirevik.core.mixin.food.TfcCropBlockAccessor;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blockentities.DecayingBlockEntity;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.blocks.crop.IPickableCrop;
import net.dries007.tfc.common.blocks.crop.SpreadingCropBlock;
import net.dries007.tfc.common.blocks.crop.TFCPumpkinBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehavior;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestingContext;

public final class TfcFarmerHarvestables {
    /**
     * Only these three instances are ever created, which is why the is* checks below can compare
     * with ==.
     */
    private static final HarvestableBehavior PICKABLE = new PickableCrop();
    private static final HarvestableBehavior SPREADING_VINE = new SpreadingVine();
    private static final HarvestableBehavior SPREADING_FRUIT = new SpreadingFruit();

    private TfcFarmerHarvestables() {}

    public static Optional<HarvestableBehavior> select(
            HarvestingContext context,
            Supplier<Optional<HarvestableBehavior>> fallback
    ) {
        Block block = context.state().getBlock();
        // Order matters: a block that is both pickable and spreading gets the pickable behaviour.
        // Unmatched blocks defer to the fallback, which is only evaluated here.
        if (block instanceof IPickableCrop) {
            return Optional.of(PICKABLE);
        }
        if (block instanceof SpreadingCropBlock) {
            return Optional.of(SPREADING_VINE);
        }
        if (block instanceof TFCPumpkinBlock) {
            return Optional.of(SPREADING_FRUIT);
        }

        return fallback.get();
    }

    public static boolean isPickable(HarvestableBehavior behavior) {
        return behavior == PICKABLE;
    }

    public static boolean isSpreadingFruit(HarvestableBehavior behavior) {
        return behavior == SPREADING_FRUIT;
    }

    private static final class PickableCrop implements HarvestableBehavior {
        @Override
        public boolean matches(HarvestingContext context) {
            return context.state().getBlock() instanceof CropBlock
                    && context.state().getBlock() instanceof IPickableCrop;
        }

        /**
         * Both conditions must hold: the block entity's growth must reach 1.0 and the state's age
         * must equal the maximum age. For example, growth 1.0 at age 5 of a maximum of 7 is not
         * grown.
         */
        public boolean isFullyGrown(HarvestingContext context) {
            if (!(context.state().getBlock() instanceof CropBlock cropBlock)) {
                return false;
            }
            if (!(context.level().getBlockEntity(context.pos()) instanceof CropBlockEntity crop)) {
                return false;
            }
            return crop.getGrowth() >= 1.0F
                    && context.state().getValue(cropBlock.getAgeProperty()) == cropBlock.getMaxAge();
        }

        public List<ItemStack> getDrops(HarvestingContext context) {
            if (!isFullyGrown(context)) {
                return List.of();
            }

            // The CropBlockEntity cast rests on the check isFullyGrown just made. The
            // IPickableCrop cast rests on select having routed this block here by its type.
            IPickableCrop pickable = (IPickableCrop) context.state().getBlock();
            CropBlockEntity crop = (CropBlockEntity) context.level().getBlockEntity(context.pos());
            // The amount comes from the block entity's stored yield and the level's random source.
            // An empty result becomes an empty list.
            ItemStack output = pickable.yieldItemStack(pickable.getSecondFruit(), crop.getYield(), context.level().getRandom());
            return output.isEmpty() ? List.of() : List.of(output);
        }

        public List<BlockPos> getBlocks(HarvestingContext context) {
            return List.of(context.pos());
        }

        @Override
        public void harvested(HarvestingContext context) {
            // Reads the state from the level again and re-checks every type. It does nothing if
            // the block no longer matches.
            BlockState state = context.level().getBlockState(context.pos());
            if (!(state.getBlock() instanceof CropBlock cropBlock)
                    || !(state.getBlock() instanceof IPickableCrop)
                    || !(context.level().getBlockEntity(context.pos()) instanceof CropBlockEntity crop)) {
                return;
            }

            // Setting growth to a random value in [0.5, 0.6) and clearing the yield lets the plant
            // regrow instead of being broken. The accessor then runs the crop's post-growth tick
            // with the updated entity.
            crop.setGrowth(Mth.nextFloat(context.level().getRandom(), 0.5F, 0.6F));
            crop.setYield(0.0F);
            ((TfcCropBlockAccessor) cropBlock).brirevik$runPostGrowthTick(context.level(), context.pos(), state, crop);
        }
    }

    private static final class SpreadingVine implements HarvestableBehavior {
        @Override
        public boolean matches(HarvestingContext context) {
            return context.state().getBlock() instanceof SpreadingCropBlock;
        }

        /**
         * Vines report as never grown and give no drops or positions. Because select claims them,
         * the fallback never handles them.
         */
        public boolean isFullyGrown(HarvestingContext context) {
            return false;
        }

        public List<ItemStack> getDrops(HarvestingContext context) {
            return List.of();
        }

        public List<BlockPos> getBlocks(HarvestingContext context) {
            return List.of();
        }
    }

    private static final class SpreadingFruit implements HarvestableBehavior {
        @Override
        public boolean matches(HarvestingContext context) {
            return context.state().getBlock() instanceof TFCPumpkinBlock;
        }

        public boolean isFullyGrown(HarvestingContext context) {
            // Counts as grown when a decaying block entity holds a non-empty stack.
            return context.level().getBlockEntity(context.pos()) instanceof DecayingBlockEntity fruit
                    && !fruit.getStack().isEmpty();
        }

        public List<ItemStack> getDrops(HarvestingContext context) {
            if (!(context.level().getBlockEntity(context.pos()) instanceof DecayingBlockEntity fruit)) {
                return List.of();
            }

            // The copy keeps the returned stack separate from the one the block entity still
            // holds.
            ItemStack output = fruit.getStack().copy();
            return output.isEmpty() ? List.of() : List.of(output);
        }

        public List<BlockPos> getBlocks(HarvestingContext context) {
            return List.of(context.pos());
        }
    }
}
