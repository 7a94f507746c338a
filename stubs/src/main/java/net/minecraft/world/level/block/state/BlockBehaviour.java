// Stand-in for Minecraft's BlockBehaviour: a block's settings and its overridable per-state behaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(final Properties properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    /** A codec for a block made only from its settings; the settings themselves are not serialized. */
    public static <B extends Block> MapCodec<B> simpleCodec(final Function<Properties, B> factory) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<B> decode(final DynamicOps<T> ops, final Map<String, T> input) {
                return DataResult.success(factory.apply(Properties.of()));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(final B input, final DynamicOps<T> ops,
                    final Map<String, T> prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        return Shapes.block();
    }

    /** Whether the block gets random ticks (crops grow by them). */
    protected boolean isRandomlyTicking(final BlockState state) {
        // Always false here, since these settings have no random-ticks flag; Minecraft returns the
        // block's Properties flag, so a block here gets random ticks only by overriding this.
        return false;
    }

    protected boolean canSurvive(final BlockState state, final LevelReader level, final BlockPos pos) {
        return true;
    }

    /** The state to keep after the neighbour on side direction became neighborState. */
    protected BlockState updateShape(final BlockState state, final Direction direction, final BlockState neighborState,
            final LevelAccessor level, final BlockPos pos, final BlockPos neighborPos) {
        return state;
    }

    /** Orientation is not modelled for plain blocks: a rotated or mirrored state is the same state. */
    protected BlockState rotate(final BlockState state, final net.minecraft.world.level.block.Rotation rotation) {
        return state;
    }

    protected BlockState mirror(final BlockState state, final net.minecraft.world.level.block.Mirror mirror) {
        return state;
    }

    protected FluidState getFluidState(final BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        boolean isAir;
        boolean replaceable;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        private Properties() {}

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(final float destroyTime, final float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(final float strength) {
            return strength(strength, strength);
        }

        public Properties sound(final SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        public Properties lightLevel(final ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }
    }
}
