// Stand-in for Sable Player Ragdoll's Entity mixin: a ragdolled player neither collides with entities nor is
// collided with, through a cancellable HEAD callback on Entity.canCollideWith.
package dev.leo.sableplayerragdoll.mixin;

import dev.leo.sableplayerragdoll.api.RagdollAPI;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityCollisionMixin {
    @Inject(method = "canCollideWith", at = @At("HEAD"), cancellable = true)
    private void sable_player_ragdoll$hideFromCollisionPartners(final Entity other,
            final CallbackInfoReturnable<Boolean> callback) {
        if (isHiddenRagdollSource() || isHiddenRagdollSource(other)) {
            callback.setReturnValue(false);
        }
    }

    @Unique
    private boolean isHiddenRagdollSource() {
        return RagdollAPI.isRagdolled((Entity) (Object) this);
    }

    @Unique
    private static boolean isHiddenRagdollSource(final Entity entity) {
        return RagdollAPI.isRagdolled(entity);
    }
}
