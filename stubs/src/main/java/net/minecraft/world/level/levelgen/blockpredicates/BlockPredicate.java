// Stand-in for Minecraft's BlockPredicate: a test on the block at a position, with a codec dispatched on "type".
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    Codec<BlockPredicate> CODEC = BlockPredicates.CODEC;

    static BlockPredicate alwaysTrue() {
        return BlockPredicates.TRUE;
    }

    static BlockPredicate matchesBlocks(final Block block) {
        return new BlockPredicates.MatchingBlock(block);
    }

    static BlockPredicate matchesTag(final TagKey<Block> tag) {
        return new BlockPredicates.MatchingTag(tag);
    }

    static BlockPredicate replaceable() {
        return BlockPredicates.REPLACEABLE;
    }
}

/** The predicate types: minecraft:true, matching_blocks (one block), matching_block_tag and replaceable. */
final class BlockPredicates {
    static final BlockPredicate TRUE = new Unit("true", (level, pos) -> true);
    /**
     * In Minecraft this type also reads an optional "offset" that shifts the tested position; this
     * stub has no offset.
     */
    static final BlockPredicate REPLACEABLE = new Unit("replaceable",
            (level, pos) -> level.getBlockState(pos).canBeReplaced());

    /**
     * Here "blocks" holds one block id. In Minecraft it holds a list of blocks, and the type also
     * has an optional "offset"; this stub reads neither.
     */
    private static final MapCodec<BlockPredicate> MATCHING_BLOCK = BuiltInRegistries.BLOCK.byNameCodec()
            .fieldOf("blocks").xmap(MatchingBlock::new, predicate -> ((MatchingBlock) predicate).block());
    /**
     * The tag form likewise has no "offset" here, unlike Minecraft.
     */
    private static final MapCodec<BlockPredicate> MATCHING_TAG = ResourceLocation.CODEC.fieldOf("tag")
            .xmap(id -> new MatchingTag(TagKey.create(Registries.BLOCK, id)),
                    predicate -> ((MatchingTag) predicate).tag().location());
    private static final Map<String, MapCodec<BlockPredicate>> TYPES = Map.of(
            "true", unitCodec(TRUE),
            "replaceable", unitCodec(REPLACEABLE),
            "matching_blocks", MATCHING_BLOCK,
            "matching_block_tag", MATCHING_TAG);

    /**
     * Only a fixed set of minecraft-namespace names is accepted here. Minecraft looks the type up
     * in its block predicate type registry.
     */
    static final Codec<BlockPredicate> CODEC = ResourceLocation.CODEC
            .validate(type -> TYPES.containsKey(type.getPath()) && type.getNamespace().equals("minecraft")
                    ? DataResult.success(type) : DataResult.error(() -> "Unknown block predicate type " + type))
            .dispatch(BlockPredicates::type, type -> TYPES.get(type.getPath()));

    private BlockPredicates() {}

    private static ResourceLocation type(final BlockPredicate predicate) {
        return ResourceLocation.withDefaultNamespace(switch (predicate) {
            case Unit unit -> unit.name();
            case MatchingBlock ignored -> "matching_blocks";
            case MatchingTag ignored -> "matching_block_tag";
            default -> throw new IllegalArgumentException("Unserializable block predicate " + predicate);
        });
    }

    private static MapCodec<BlockPredicate> unitCodec(final BlockPredicate value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<BlockPredicate> decode(final com.mojang.serialization.DynamicOps<T> ops,
                    final Map<String, T> input) {
                return DataResult.success(value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(final BlockPredicate input,
                    final com.mojang.serialization.DynamicOps<T> ops, final Map<String, T> prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    record Unit(String name, BiPredicate<WorldGenLevel, BlockPos> test) implements BlockPredicate {
        @Override
        public boolean test(final WorldGenLevel level, final BlockPos pos) {
            return this.test.test(level, pos);
        }
    }

    record MatchingBlock(Block block) implements BlockPredicate {
        @Override
        public boolean test(final WorldGenLevel level, final BlockPos pos) {
            return level.getBlockState(pos).is(this.block);
        }
    }

    record MatchingTag(TagKey<Block> tag) implements BlockPredicate {
        @Override
        public boolean test(final WorldGenLevel level, final BlockPos pos) {
            return level.getBlockState(pos).is(this.tag);
        }
    }
}
