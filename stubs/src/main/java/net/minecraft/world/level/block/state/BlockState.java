// Stand-in for Minecraft's BlockState: a block with one set of property values, answering the block's behaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState extends StateHolder<Block, BlockState> {
    /** {"Name": block id, "Properties": {name: value}}; properties left out keep the default state's values. */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.<Serialized>create(instance -> instance.group(
                    BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").forGetter(Serialized::block),
                    StringMapCodec.INSTANCE.optionalFieldOf("Properties", Map.of()).forGetter(Serialized::properties))
            .apply(instance, Serialized::new))
            .comapFlatMap(BlockState::fromSerialized, BlockState::toSerialized);

    public BlockState(final Block owner, final Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public BlockState rotate(final net.minecraft.world.level.block.Rotation rotation) {
        return this.owner.rotate(this, rotation);
    }

    public BlockState mirror(final net.minecraft.world.level.block.Mirror mirror) {
        return this.owner.mirror(this, mirror);
    }

    public Block getBlock() {
        return this.owner;
    }

    public boolean is(final Block block) {
        return this.owner == block;
    }

    public boolean is(final TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this.owner).is(tag);
    }

    public boolean canSurvive(final net.minecraft.world.level.LevelReader level, final BlockPos pos) {
        return this.owner.canSurvive(this, level, pos);
    }

    public boolean isAir() {
        return this.owner.properties.isAir;
    }

    public boolean canBeReplaced() {
        return this.owner.properties.replaceable;
    }

    /** Only full, occluding blocks give sturdy faces here. */
    public boolean isFaceSturdy(final BlockGetter level, final BlockPos pos, final Direction direction) {
        // Any occluding block is sturdy on all six faces here, whatever its shape, and a
        // non-occluding one on none; Minecraft instead tests the face of the block's shape.
        return !isAir() && this.owner.properties.canOcclude;
    }

    public boolean hasBlockEntity() {
        return this.owner instanceof EntityBlock;
    }

    public boolean isRandomlyTicking() {
        return getBlock().isRandomlyTicking(this);
    }

    public FluidState getFluidState() {
        return this.owner.getFluidState(this);
    }

    public BlockState updateShape(final Direction direction, final BlockState neighborState, final LevelAccessor level,
            final BlockPos pos, final BlockPos neighborPos) {
        return this.owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    private static DataResult<BlockState> fromSerialized(final Serialized serialized) {
        BlockState state = serialized.block().defaultBlockState();
        for (final Map.Entry<String, String> entry : serialized.properties().entrySet()) {
            final Property<?> property = serialized.block().getStateDefinition().getProperty(entry.getKey());
            if (property == null) {
                return DataResult.error(() -> "Unknown property " + entry.getKey() + " of " + serialized.block());
            }
            final BlockState current = state;
            final DataResult<BlockState> next = with(current, property, entry.getValue());
            if (next.error().isPresent()) {
                return next;
            }
            state = next.getOrThrow();
        }
        return DataResult.success(state);
    }

    private static <T extends Comparable<T>> DataResult<BlockState> with(final BlockState state,
            final Property<T> property, final String name) {
        return property.getValue(name).map(value -> DataResult.success(state.setValue(property, value)))
                .orElseGet(() -> DataResult.error(() -> "Invalid value " + name + " for property " + property));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Serialized toSerialized(final BlockState state) {
        final Map<String, String> properties = new LinkedHashMap<>();
        state.getValues().forEach((property, value) ->
                properties.put(property.getName(), ((Property) property).getName((Comparable) value)));
        return new Serialized(state.getBlock(), properties);
    }

    private record Serialized(Block block, Map<String, String> properties) {}

    /** A map of strings to strings. */
    private static final class StringMapCodec implements Codec<Map<String, String>> {
        static final StringMapCodec INSTANCE = new StringMapCodec();

        @Override
        public <T> DataResult<T> encodeStart(final DynamicOps<T> ops, final Map<String, String> input) {
            final Map<String, T> map = new LinkedHashMap<>();
            input.forEach((key, value) -> map.put(key, ops.createString(value)));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Map<String, String>> parse(final DynamicOps<T> ops, final T input) {
            return ops.getMap(input).flatMap(map -> {
                final Map<String, String> values = new LinkedHashMap<>();
                for (final Map.Entry<String, T> entry : map.entrySet()) {
                    final DataResult<String> value = ops.getStringValue(entry.getValue());
                    if (value.error().isPresent()) {
                        return DataResult.error(() -> "Property " + entry.getKey() + " is not a string");
                    }
                    values.put(entry.getKey(), value.getOrThrow());
                }
                return DataResult.success(values);
            });
        }
    }

    /** A random tick of the block; the stand-in blocks do nothing on one (their behaviour lives in their block). */
    public void randomTick(final net.minecraft.server.level.ServerLevel level, final net.minecraft.core.BlockPos pos,
            final net.minecraft.util.RandomSource random) {
        getBlock().randomTick(this, level, pos, random);
    }
}
