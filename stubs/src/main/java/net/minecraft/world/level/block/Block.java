// Stand-in for Minecraft's Block: a block type with its state definition and default state.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    /** Every block state by numeric id, in the order the blocks were made. */
    public static final net.minecraft.core.IdMapper<BlockState> BLOCK_STATE_REGISTRY = new net.minecraft.core.IdMapper<>();
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_KNOWN_SHAPE = 16;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(final BlockBehaviour.Properties properties) {
        super(properties);
        final StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        this.stateDefinition.getPossibleStates().forEach(BLOCK_STATE_REGISTRY::add);
        registerDefaultState(this.stateDefinition.any());
    }

    @Override
    public MapCodec<? extends Block> codec() {
        return CODEC;
    }

    /** A shape from pixel coordinates (0 to 16). */
    public static VoxelShape box(final double x1, final double y1, final double z1, final double x2, final double y2,
            final double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(final BlockState state) {
        this.defaultBlockState = state;
    }

    public final BlockState defaultBlockState() {
        return this.defaultBlockState;
    }

    /** The block's name: its translation key, as no language is loaded here. */
    public net.minecraft.network.chat.MutableComponent getName() {
        final net.minecraft.resources.ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return net.minecraft.network.chat.Component.literal(id == null ? "block.unregistered"
                : "block." + id.getNamespace() + "." + id.getPath());
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return this.stateDefinition;
    }

    /** The block's item (the BlockItem made for it), or AIR when it has none. */
    @Override
    public net.minecraft.world.item.Item asItem() {
        return net.minecraft.world.item.Item.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.AIR);
    }

    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        return defaultBlockState();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }

    /** What a random tick does to this block: nothing unless a block says otherwise. */
    public void randomTick(final BlockState state, final net.minecraft.server.level.ServerLevel level,
            final net.minecraft.core.BlockPos pos, final net.minecraft.util.RandomSource random) {
    }
}
