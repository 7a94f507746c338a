/*
 * Defines a thin pointed block that grows up or down from a supporting face, with a thickness
 * state that narrows its outline toward the tip. It survives only while the block behind it is
 * sturdy on the facing side or is another point growing the same way, and becomes air when that
 * support changes and fails. Hand placement picks direction from the clicked face and leaves
 * thickness at tip.
 */
package brirevik.core.worldgen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PointedFormationBlock extends Block {
    public static final MapCodec<PointedFormationBlock> CODEC = simpleCodec(PointedFormationBlock::new);

    @Override
    public MapCodec<PointedFormationBlock> codec() { return CODEC; }

    public PointedFormationBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState()
                .setValue(BlockStateProperties.VERTICAL_DIRECTION, Direction.UP)
                .setValue(BlockStateProperties.DRIPSTONE_THICKNESS, DripstoneThickness.TIP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.VERTICAL_DIRECTION, BlockStateProperties.DRIPSTONE_THICKNESS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Inset in pixels on each side: base 2 gives a 12-pixel-wide box, tip and any other value
        // 5 give 6 pixels; every shape spans full block height.
        double inset = switch (state.getValue(BlockStateProperties.DRIPSTONE_THICKNESS)) {
            case BASE -> 2.0;
            case MIDDLE -> 3.0;
            case FRUSTUM -> 4.0;
            default -> 5.0;
        };
        return Block.box(inset, 0.0, inset, 16.0 - inset, 16.0, 16.0 - inset);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction growth = state.getValue(BlockStateProperties.VERTICAL_DIRECTION);
        // The support is the block the point grows from, below for UP and above for DOWN, and its
        // face toward the point must be sturdy.
        BlockPos anchor = pos.relative(growth.getOpposite());
        BlockState support = level.getBlockState(anchor);
        return support.isFaceSturdy(level, anchor, growth)
                || (support.is(this) && support.getValue(BlockStateProperties.VERTICAL_DIRECTION) == growth);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction changed, BlockState neighbor,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the support side is checked, so neighbours beside or ahead of the point
        // never remove it here.
        return changed == state.getValue(BlockStateProperties.VERTICAL_DIRECTION).getOpposite()
                && !canSurvive(state, level, pos)
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, changed, neighbor, level, pos, neighborPos);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Clicking the underside of a block makes a hanging point; every other face gives an
        // upward one.
        return defaultBlockState().setValue(BlockStateProperties.VERTICAL_DIRECTION,
                context.getClickedFace() == Direction.DOWN ? Direction.DOWN : Direction.UP);
    }
}
