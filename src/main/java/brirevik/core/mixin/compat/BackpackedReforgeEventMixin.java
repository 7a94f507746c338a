/*
 * Cancels Backpacked's augment handler for experience-orb pickups before it runs, so that handler
 * does no work when a player picks up an orb. @Pseudo lets the mixin be declared against a class
 * not available at compile time. Setting require, expect and allow to one makes loading fail
 * unless the exact descriptor matches once.
 */
package brirevik.core.mixin.compat;

import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.mrcrayfish.backpacked.common.augment.AugmentHandler", remap = false)
public abstract class BackpackedReforgeEventMixin {
    @Inject(
        method = "onPlayerPickupExperienceOrb("
            + "Lnet/minecraft/world/entity/player/Player;"
            + "Lnet/minecraft/world/entity/ExperienceOrb;"
            + ")V",
        at = @At("HEAD"),
        cancellable = true,
        require = 1,
        expect = 1,
        allow = 1
    )
    private static void brirevik$deferToPickupBudget(
        final Player player,
        final ExperienceOrb orb,
        final CallbackInfo ci
    ) {
        ci.cancel();
    }
}
