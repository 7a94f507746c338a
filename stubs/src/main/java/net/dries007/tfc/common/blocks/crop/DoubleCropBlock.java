// Stand-in for TerraFirmaCraft's DoubleCropBlock: a crop two blocks tall.
package net.dries007.tfc.common.blocks.crop;

import java.util.function.Supplier;

import net.minecraft.world.level.ItemLike;

public class DoubleCropBlock extends CropBlock {
    public static final net.minecraft.world.level.block.state.properties.EnumProperty<Part> PART =
            net.minecraft.world.level.block.state.properties.EnumProperty.create("part", Part.class);

    /** Which half of the crop a block is; the bottom half holds the state and block entity. */
    public enum Part {
        BOTTOM, TOP
    }

    @Override
    protected void createBlockStateDefinition(final net.minecraft.world.level.block.state.StateDefinition.Builder<
            net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PART);
    }

    public DoubleCropBlock(final Properties properties, final int maxAge, final Supplier<? extends ItemLike> seed) {
        super(properties, maxAge, seed);
    }
}
