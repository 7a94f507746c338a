// Stand-in for Fall Physics' FallPlayerModel: spreads the limbs by the fall pose's authority.
package dev.fallphysics.client.render;

import dev.fallphysics.client.ClientFallStates;
import dev.fallphysics.core.anim.PoseAnimator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class FallPlayerModel {
    public float limbSpread;

    public void setupAnim(final LivingEntity entity, final float limbSwing, final float limbSwingAmount,
            final float ageInTicks, final float netHeadYaw, final float headPitch) {
        if (entity instanceof Player player) {
            final PoseAnimator animator = ClientFallStates.get(player).animator;
            limbSpread = 60.0F * animator.authority(ageInTicks - (int) ageInTicks);
        }
    }
}
