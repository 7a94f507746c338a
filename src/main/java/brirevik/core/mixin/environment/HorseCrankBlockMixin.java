/*
 * Intercepts empty-hand use of the crank to check the one animal a player could be attaching. It
 * returns FAIL with an explanation when AnimalLaborCompatibility refuses the animal and otherwise
 * lets the native interaction proceed.
 */
package brirevik.core.mixin.environment;

import brirevik.core.environment.AnimalLaborCompatibility;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HorseCrankBlock.class, remap = false)
public abstract class HorseCrankBlockMixin {
    /// Interactions with a leash knot at the crank stay native.  Otherwise, if
    /// the player leads exactly one mob nearby, the crank refuses animals that
    /// `AnimalLaborCompatibility` rejects before they are attached.
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void brirevik$requireTfcWorkingAnimal(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // A box grown by 0.2 around the crank block catches only a knot at the crank itself, and
        // any such knot returns before the animal check.
        List<LeashFenceKnotEntity> knots = level.getEntitiesOfClass(
                LeashFenceKnotEntity.class, new AABB(pos).inflate(0.2D));
        if (!knots.isEmpty()) {
            return;
        }
        // Scans 7 blocks around the crank for mobs leashed to this exact player, compared by
        // identity.
        List<Mob> candidates = level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(7.0D)).stream()
                .filter(mob -> mob.isLeashed() && mob.getLeashHolder() == player)
                .toList();
        if (candidates.size() != 1) {
            return; // No or several candidates are left to the native handling.
        }
        // candidates holds exactly one mob here; a null refusal means the animal is accepted and
        // the native code goes on to attach it.
        Component refusal = AnimalLaborCompatibility.attachmentRefusal(candidates.getFirst());
        if (refusal != null) {
            player.displayClientMessage(refusal, true);
            // Setting the return value on a cancellable callback also cancels the rest of
            // useWithoutItem, so the animal is never attached.
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }
}
