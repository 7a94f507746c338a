/*
 * Gates calls into Burnt's fire spread procedure, which is bound by reflection when the class
 * loads. A tick from an active open fire on the server goes through four checks in turn. The
 * position must fall on its one tick in 24, a player must be within 128 blocks, and there must be
 * no water under or beside the block below. The call then passes a random roll scaled by TFC
 * average temperature and rainfall before the spread procedure runs at that position. Any failure
 * inside the procedure is rethrown unchecked with the position attached.
 */
package brirevik.core.environment;

import brirevik.core.Createch2Core;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.util.climate.Climate;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Runs Burnt's fire spread procedure from open fires, with a chance scaled by TFC climate. */
public final class TfcBurntFireAuthority {
    /**
     * Adding pos.asLong() to the game time gives each position its own phase, so different fires
     * attempt spread on different ticks and each fire tries once every 24 ticks.
     */
    private static final int SPREAD_CADENCE = 24;
    private static final double PLAYER_RADIUS = 128.0;
    /**
     * Resolved in the static initializer, so if the target class or method is missing the
     * exception thrown there stops this class from loading at all.
     */
    private static final MethodHandle BURNT_SPREAD = bindBurntSpread();

    private TfcBurntFireAuthority() {
    }

    /**
     * Calling this at startup forces class initialization, so a missing spread procedure shows up
     * at once and not on the first fire tick.
     */
    public static void initialize() {
        if (BURNT_SPREAD == null) {
            throw new IllegalStateException("[Createch 2 Core] Burnt fire authority was not resolved");
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] TFC ignition / Burnt spread authority installed");
    }

    public static void tickOpenFire(Level level, BlockPos pos, boolean active) {
        if (!active || level.isClientSide) {
            return;
        }

        // Example: game time 100 and pos.asLong() 20 give 120, and 120 mod 24 is 0, so this tick
        // goes on to the checks; floorMod keeps the result non-negative when the sum is negative.
        long phase = level.getGameTime() + pos.asLong();
        if (Math.floorMod(phase, SPREAD_CADENCE) != 0
                || level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, PLAYER_RADIUS, false) == null
                || hasNativeWaterNear(level, pos.getX(), pos.getY(), pos.getZ())) {
            return;
        }

        // Example: 22 degrees with 300 rainfall gives 0.5, 22 degrees with 100 rainfall gives 0.7,
        // 10 degrees gives 0.1, and 3 degrees gives 0.05 whatever the rainfall.
        float temperature = Climate.getAverageTemperature(level, pos);
        float rainfall = Climate.getAverageRainfall(level, pos);
        final float chance;
        if (temperature < 5.0F) {
            chance = 0.05F;
        } else if (temperature >= 20.0F && rainfall >= 250.0F) {
            chance = 0.5F;
        } else if (temperature >= 20.0F) {
            chance = 0.7F;
        } else {
            chance = 0.1F;
        }

        // nextFloat returns a value in [0, 1), so the spread goes ahead when the roll is at or
        // below chance, about chance of the time.
        if (level.getRandom().nextFloat() > chance) {
            return;
        }

        try {
            // invokeExact needs the argument types to match the handle's type exactly, hence the
            // casts to LevelAccessor and double; without them it throws WrongMethodTypeException.
            BURNT_SPREAD.invokeExact((LevelAccessor) level, (double) pos.getX(), (double) pos.getY(), (double) pos.getZ());
        } catch (Throwable error) {
            throw new IllegalStateException("[Createch 2 Core] Burnt spread invocation failed at " + pos, error);
        }
    }

    public static boolean hasNativeWaterNear(LevelAccessor world, double x, double y, double z) {
        // Checks five blocks: the one under the given point and its four horizontal neighbours;
        // blocks above and diagonal ones are not checked.
        BlockPos center = BlockPos.containing(x, y - 1.0, z);
        return suppressesFire(world.getBlockState(center))
                || suppressesFire(world.getBlockState(center.east()))
                || suppressesFire(world.getBlockState(center.west()))
                || suppressesFire(world.getBlockState(center.north()))
                || suppressesFire(world.getBlockState(center.south()));
    }

    private static boolean suppressesFire(BlockState state) {
        // && binds tighter than ||, so the waterlogged branch counts only when the state has that
        // property and its value is true.
        return state.getFluidState().is(FluidTags.WATER)
                || state.getFluidState().is(TFCTags.Fluids.WATER_LIKE)
                || state.hasProperty(BlockStateProperties.WATERLOGGED)
                && state.getValue(BlockStateProperties.WATERLOGGED);
    }

    private static MethodHandle bindBurntSpread() {
        try {
            Class<?> type = Class.forName("net.pixelbank.burnt.procedures.WillitburnProcedure");
            // publicLookup only resolves public members of public classes, so the method must be
            // public static with exactly this signature.
            return MethodHandles.publicLookup().findStatic(
                    type,
                    "execute",
                    MethodType.methodType(void.class, LevelAccessor.class, double.class, double.class, double.class)
            );
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException("[Createch 2 Core] Required Burnt 1.10.4.3 spread contract is unavailable", error);
        }
    }
}
