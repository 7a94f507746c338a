// Stand-in for Minecraft's SimpleStateProvider: always the same state.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleStateProvider extends BlockStateProvider {
    public static final MapCodec<SimpleStateProvider> CODEC = BlockState.CODEC.fieldOf("state")
            .xmap(SimpleStateProvider::new, provider -> provider.state);

    private final BlockState state;

    protected SimpleStateProvider(final BlockState state) {
        this.state = state;
    }

    @Override
    public BlockState getState(final RandomSource random, final BlockPos pos) {
        return this.state;
    }
}
