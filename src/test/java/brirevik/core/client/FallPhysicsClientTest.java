/*
 * Checks how dimension physics data shapes the client fall. Low pressure blocks falling until the
 * canopy is open, half-strength gravity halves the tuned free-fall gravity, and wind scales with
 * pressure. It then checks the camera roll and the player pose tilt, first while grounded and then
 * while a fall is engaged.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import dev.fallphysics.client.*;
import dev.fallphysics.client.render.*;
import dev.fallphysics.core.FallTuning;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.neoforged.neoforge.client.event.*;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class FallPhysicsClientTest {
    /**
     * Builds a level for the given dimension, registers its pressure and downward gravity vector
     * with Sable's physics data, and makes a new player in that level the current client player.
     */
    private static LocalPlayer playerIn(final String dimension, final double pressure, final double gravity) {
        final var level = new ClientLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)),
                -64, 384, null);
        DimensionPhysicsData.register(level.dimension(), new DimensionPhysicsData(pressure,
                new Vector3d(0, -gravity, 0), 1.0));
        return Minecraft.getInstance().player = new LocalPlayer(level);
    }

    @Test
    void thinAirAndLowGravityShapeTheClientFall() {
        TestHost.host();
        final var moon = playerIn("stellaris:moon", 0.3, 1.62);
        assertFalse(ClientFallController.canFall(moon));
        ClientFallStates.get(moon).state.canopyOpen = true;
        assertTrue(ClientFallController.canFall(moon));
        // 4.903325 is half of standard gravity, 9.80665, so the expected free-fall gravity is the
        // default value times 0.5.
        final var half = playerIn("x:half", 0.3, 4.903325);
        assertEquals(FallTuning.DEFAULT.freeFall.gravity * 0.5, ClientFallController.applyPhysics(half).gravity, 1e-9);
        // For a wind input of 10.0, the expected result is 0.15, which is pressure 0.3 times 0.5.
        assertEquals(0.3 * 0.5, ClientFallController.updateWind(half, 10.0), 1e-9);
        assertTrue(ClientFallController.canFall(playerIn("x:earth", 1.0, 9.81)));

        // Presentation: nothing while grounded, the fall pose once the fall is engaged.
        final var player = playerIn("x:earth", 1.0, 9.81);
        final var entry = ClientFallStates.get(player);
        // The animator is advanced once while the player is still grounded; the grounded checks
        // must still produce no roll and no tilt.
        entry.animator.tick(true, 1);
        player.setOnGround(true);
        final var grounded = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
        CameraEffects.onComputeCameraAngles(grounded);
        PlayerPoseRenderer.onRenderPre(new RenderPlayerEvent.Pre(player, 1.0F));
        assertEquals(0.0F, grounded.getRoll() + PlayerPoseRenderer.lastTilt);
        player.setOnGround(false);
        entry.state.engaged = true;
        PlayerPoseRenderer.onRenderPre(new RenderPlayerEvent.Pre(player, 1.0F));
        // Once the player is engaged and airborne, the render hook tilts the player 90 degrees.
        assertEquals(90.0F, PlayerPoseRenderer.lastTilt);
    }
}
