/*
 * Exposes two non-public CropBlock methods to outside code through Mixin invokers. One returns the
 * crop's base seed, and the other runs the post-growth tick step for a crop block entity at a
 * position.
 */
package brirevik.core.mixin.food;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = CropBlock.class, remap = false)
public interface TfcCropBlockAccessor
{
    @Invoker("getBaseSeedId")
    ItemLike brirevik$getBaseSeed();

    @Invoker("postGrowthTick")
    void brirevik$runPostGrowthTick(Level level, BlockPos pos, BlockState state, CropBlockEntity crop);
}
