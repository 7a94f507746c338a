// Stand-in for Minecraft's BlockStateProvider: picks the state to place at a position.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft dispatches this codec over every registered provider type, including weighted and
 * noise providers; this stub decodes and encodes only simple_state_provider, and any other type is
 * an error.
 */
public abstract class BlockStateProvider {
    private static final ResourceLocation SIMPLE = ResourceLocation.withDefaultNamespace("simple_state_provider");

    /** Dispatched on "type"; the simple provider is the only type here. */
    public static final Codec<BlockStateProvider> CODEC = ResourceLocation.CODEC
            .validate(type -> type.equals(SIMPLE) ? DataResult.success(type)
                    : DataResult.error(() -> "Unknown block state provider type " + type))
            .dispatch(provider -> SIMPLE, type -> SimpleStateProvider.CODEC);

    public static SimpleStateProvider simple(final Block block) {
        return simple(block.defaultBlockState());
    }

    public static SimpleStateProvider simple(final BlockState state) {
        return new SimpleStateProvider(state);
    }

    public abstract BlockState getState(RandomSource random, BlockPos pos);
}
