/*
 * Hands every laser capability lookup on a GregTech machine block to EeGridLaserPorts.port, along
 * with the level, position, side and the ordinary container, and exposes whatever that returns. No
 * check of block entity or machine kind is made here, so every such choice rests inside port.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.block.IMachineBlock;
import com.gregtechceu.gtceu.api.capability.ILaserContainer;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.compat.EeGridLaserPorts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Routes the laser capability of GregTech machine blocks through EE's laser ports. */
@Mixin(value = IMachineBlock.class, remap = false)
public interface GtMachineLaserPortMixin {
    /**
     * The count of 3 fixes how many return points in the lambda are modified; state and
     * blockEntity are declared only because the modifier must match the lambda's full parameter
     * list.
     */
    @ModifyReturnValue(
            method = "lambda$attachCapabilities$15(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/core/Direction;)Lcom/gregtechceu/gtceu/api/capability/ILaserContainer;",
            at = @At("RETURN"),
            require = 3,
            expect = 3,
            allow = 3
    )
    private static ILaserContainer brirevik$eeLaserPort(
            ILaserContainer ordinary,
            Level level,
            BlockPos pos,
            BlockState state,
            BlockEntity blockEntity,
            Direction side
    ) {
        return EeGridLaserPorts.port(level, pos, side, ordinary);
    }
}
