/*
 * Bends four Cold Sweat WorldHelper queries toward TerraFirmaCraft rules. Rain follows TFC's
 * precipitation, TFC spring water counts as water for an entity, TFC sea ice is kept from melting,
 * and spring water gets its own temperature delta. The two HEAD injections cancel or override the
 * original, while the two WrapMethod hooks choose per call whether to call it.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.momosoftworks.coldsweat.util.world.WorldHelper;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.fluids.TFCFluids;
import net.dries007.tfc.util.tracker.WeatherHelpers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.momosoftworks.coldsweat.util.world.WorldHelper", remap = false)
public abstract class TfcColdSweatWorldMixin {
    /**
     * Overrides the result on every call; the original rain test is never reached.
     */
    @Inject(method = "isRainingAt", at = @At("HEAD"), cancellable = true, require = 1)
    private static void brirevik$useTfcRain(Level level, BlockPos pos, CallbackInfoReturnable<Boolean> callback) {
        // True only when TFC reports RAIN at this position (NONE is given as the third argument)
        // and the sky is visible up to the max build height, so snow or no precipitation both give
        // false.
        callback.setReturnValue(WeatherHelpers.getPrecipitationAt(level, pos, Biome.Precipitation.NONE) == Biome.Precipitation.RAIN
                && WorldHelper.canSeeSky(level, pos, level.getMaxBuildHeight()));
    }

    /**
     * The wrapper decides whether to call the original isInWater at all.
     */
    @WrapMethod(method = "isInWater")
    private static boolean brirevik$includeSpringWater(Entity entity, Operation<Boolean> original) {
        // Short-circuit order: an entity in spring water returns true without calling the
        // original.
        return entity.isInFluidType(TFCFluids.SPRING_WATER.getType()) || original.call(entity);
    }

    /**
     * Forcing false keeps the block unmelted; other cases continue into the original method.
     */
    @Inject(method = "shouldMelt", at = @At("HEAD"), cancellable = true, require = 1)
    private static void brirevik$preserveTfcSeaIce(LevelAccessor level, BlockPos pos, boolean edge, CallbackInfoReturnable<Boolean> callback) {
        // The Y range check comes before getBlockState so out-of-world positions are never read;
        // only a ServerLevel is examined, so any other level falls through to the original.
        if (pos.getY() >= level.getMinBuildHeight() && pos.getY() < level.getMaxBuildHeight()
                && level instanceof ServerLevel server && server.getBlockState(pos).is(TFCBlocks.SEA_ICE.get()))
            callback.setReturnValue(false);
    }

    /**
     * Wraps the whole method so spring water can bypass it.
     */
    @WrapMethod(method = "getWaterTemperatureDelta")
    private static double brirevik$warmSpringWaterDelta(Level level, BlockPos position, Operation<Double> original) {
        // The position is converted through sublevelToWorld for the block lookup, but the original
        // still receives the unconverted position.
        BlockPos pos = WorldHelper.sublevelToWorld(level, position);
        if (!level.getBlockState(pos).is(TFCBlocks.SPRING_WATER.get()))
            return original.call(level, position);

        // Biome temperature comes from Cold Sweat's own conversion of the biome at the converted
        // position.
        double biome = WorldHelper.getBiomeTemperature(level, level.getBiome(pos));
        // The absolute value flips a negative default: for example, if the default water
        // temperature is -2 and the biome is 1, the delta is 2 - 1 = 1.
        return Math.abs(WorldHelper.getDefaultWaterTemp(biome)) - biome;
    }
}
