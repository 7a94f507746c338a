// Stand-in for TerraFirmaCraft's CropBlock: a crop whose block-state age follows its block entity's growth.
package net.dries007.tfc.common.blocks.crop;

import java.util.function.Supplier;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block implements ICropBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    private final int maxAge;
    private final Supplier<? extends ItemLike> seed;

    public CropBlock(final Properties properties, final int maxAge, final Supplier<? extends ItemLike> seed) {
        super(properties);
        this.maxAge = maxAge;
        this.seed = seed;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    /**
     * Here every crop shares AGE of 0 to 7 whatever its maxAge, whereas TFC gives each crop an age
     * property fitted to its own number of stages.
     */
    public IntegerProperty getAgeProperty() {
        return AGE;
    }

    public int getMaxAge() {
        return maxAge;
    }

    protected ItemLike getBaseSeedId() {
        return seed.get();
    }

    /** Sets the block-state age from the crop's growth (mature at growth 1). */
    protected void postGrowthTick(final Level level, final BlockPos pos, final BlockState state,
            final CropBlockEntity crop) {
        final int age = crop.getGrowth() >= 1F ? maxAge : (int) (crop.getGrowth() * maxAge);
        if (state.getValue(AGE) != age) {
            level.setBlock(pos, state.setValue(AGE, age), 3);
        }
    }
}
