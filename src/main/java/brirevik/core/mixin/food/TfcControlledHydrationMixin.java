/*
 * Adds the extra water stored on a TFC farmland block entity to the rain hydration that
 * FarmlandBlock reports for a position. Any code that reads instant rain hydration therefore sees
 * the stored water as well.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.dries007.tfc.common.blockentities.IFarmland;
import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = FarmlandBlock.class, remap = false)
public abstract class TfcControlledHydrationMixin
{
    @ModifyReturnValue(method = "getInstantRainHydration(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;J)I",
                       at = @At("RETURN"))
    private static int brirevik$applyControlledWaterStorage(int rainfall, Level level, BlockPos pos, long calendarTick)
    {
        // Only a block entity implementing IFarmland adds water, and its stored amount is floored
        // first: rainfall 40 with 2.7 extra gives 42. Any other block entity, or none at all,
        // leaves the value unchanged.
        return level.getBlockEntity(pos) instanceof IFarmland farmland ? rainfall + Mth.floor(farmland.getAdditionalWater()) : rainfall;
    }
}
