// Stand-in for Fall Physics' PlayerPoseRenderer: tilts the rendered body by the fall pose's authority.
package dev.fallphysics.client.render;

import dev.fallphysics.client.ClientFallStates;
import dev.fallphysics.core.anim.PoseAnimator;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

public final class PlayerPoseRenderer {
    public static float lastTilt;

    private PlayerPoseRenderer() {
    }

    public static void onRenderPre(final RenderPlayerEvent.Pre event) {
        final PoseAnimator animator = ClientFallStates.get(event.getEntity()).animator;
        lastTilt = 90.0F * animator.authority(event.getPartialTick());
    }
}
