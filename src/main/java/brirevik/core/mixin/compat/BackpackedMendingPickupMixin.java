package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.BackpackedReforge;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Takes over the reforge augment's XP pickup from Backpacked's own handler (cancelled by
 * BackpackedReforgeEventMixin): what the player's own mending leaves of the orb goes through
 * BackpackedReforge.repair, and only its remainder is awarded.
 */
@Mixin(ExperienceOrb.class)
public abstract class BackpackedMendingPickupMixin {
    @WrapOperation(
        method = "playerTouch(Lnet/minecraft/world/entity/player/Player;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/ExperienceOrb;repairPlayerItems(Lnet/minecraft/server/level/ServerPlayer;I)I"
        ),
        require = 1,
        expect = 1,
        allow = 1
    )
    private int brirevik$repairBackpackItems(
        final ExperienceOrb orb,
        final ServerPlayer player,
        final int value,
        final Operation<Integer> original
    ) {
        return BackpackedReforge.repair(player, original.call(orb, player, value));
    }
}
