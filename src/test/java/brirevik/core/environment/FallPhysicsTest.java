/*
 * Checks fall physics and ragdoll behaviour in a dimension whose air pressure each test sets:
 * parachute deployment, landing damage under a canopy, and how ragdolling, collisions and damage
 * pass control between the two. Players come from playerAt, which registers physics data for a
 * shared test dimension. Each player's fall state is read and set through ServerFallStates.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import dev.fallphysics.parachute.ParachuteLogic;
import dev.fallphysics.server.ServerEvents;
import dev.fallphysics.server.ServerFallStates;
import dev.leo.ragdollreactions.physics.CrashReactionHandler;
import dev.leo.ragdollreactions.physics.ImpactReactionHandler;
import dev.leo.sableplayerragdoll.api.RagdollAPI;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

/** B3-B5: Fall Physics against the atmosphere, and its handoff with the ragdoll mods. */
class FallPhysicsTest {
    /**
     * One test dimension serves every player, and its physics data is registered again on each
     * playerAt call.
     */
    private static final ResourceKey<Level> SKY = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("test:sky"));

    /**
     * Registers SKY with the given pressure and a gravity of -9.81 on y, then creates a player in
     * the server's SKY level, or in a new level when the server has none.
     */
    private static ServerPlayer playerAt(final double pressure) {
        final var server = TestHost.host().server;
        DimensionPhysicsData.register(SKY, new DimensionPhysicsData(pressure, new Vector3d(0, -9.81, 0), 1.0));
        return new ServerPlayer(server.getLevel(SKY) != null ? server.getLevel(SKY) : new ServerLevel(server, SKY, -64, 384));
    }

    @Test
    void aParachuteOpensOnlyAboveTheVacuumThreshold() {
        final var thin = playerAt(0.001);
        // At 0.001 the canopy stays shut and the player gets the no_atmosphere message; at 0.0011
        // it opens, so the cut-off lies between the two.
        ParachuteLogic.tryDeploy(thin);
        assertFalse(ServerFallStates.get(thin).canopyOpen);
        assertEquals(List.of(new ServerPlayer.Shown(
                Component.translatable("message.createch2core.parachute.no_atmosphere"), true)), thin.shownMessages());
        final var air = playerAt(0.0011);
        ParachuteLogic.tryDeploy(air);
        assertTrue(ServerFallStates.get(air).canopyOpen);
    }

    /**
     * Sets an open canopy and an impact speed of 12, fires a 30-block fall with multiplier 1, and
     * reports whether the handler cancelled it.
     */
    private static boolean landUnderCanopy(final double pressure) {
        final var player = playerAt(pressure);
        ServerFallStates.get(player).canopyOpen = true;
        ServerFallStates.get(player).impactSpeed = 12.0;
        final var fall = new LivingFallEvent(player, 30.0F, 1.0F);
        ServerEvents.onFall(fall);
        return fall.isCanceled();
    }

    @Test
    void aCanopyCancelsLandingDamageOnlyInEnoughAir() {
        // Landing is cancelled at pressure 0.5 and not at 0.49.
        assertTrue(landUnderCanopy(0.5));
        assertFalse(landUnderCanopy(0.49));
    }

    @Test
    void ragdollsAndFallPhysicsHandOverToEachOther() {
        final var player = playerAt(1.0);
        player.setPos(1.0, 70.0, 1.0);
        player.fallDistance = 12.0F;
        ServerFallStates.get(player).canopyOpen = true;
        ServerFallStates.get(player).impactSpeed = 5.0;
        RagdollAPI.ragdoll(player);
        // Ending the ragdoll sends a closed canopy with zero speed at the current position and
        // clears the 12-block fall distance.
        RagdollAPI.endRagdoll(player);
        assertEquals(new ServerFallStates.Sent(false, 0.0, new Vector3d(1.0, 70.0, 1.0)), ServerFallStates.lastSent(player));
        assertEquals(0.0F, player.fallDistance);
        final var bumped = playerAt(1.0);
        // A collision also flagged as minor triggers no reaction; only a full horizontal collision
        // does.
        bumped.horizontalCollision = bumped.minorHorizontalCollision = true;
        assertFalse(ImpactReactionHandler.tryTriggerReaction(bumped));
        bumped.minorHorizontalCollision = false;
        assertTrue(ImpactReactionHandler.tryTriggerReaction(bumped));
        bumped.setPos(0.0, -20.0, 0.0);
        ServerFallStates.tick(bumped);
        assertEquals(0.0F, bumped.fallDistance);
        final var crashed = playerAt(1.0);
        // Damage of 3.9 does not ragdoll the player and 4.0 does, so the crash threshold lies
        // between the two.
        CrashReactionHandler.onPlayerDamaged(crashed, crashed.damageSources().generic(), 3.9F, 3.9F);
        assertFalse(RagdollAPI.isRagdolled(crashed));
        CrashReactionHandler.onPlayerDamaged(crashed, crashed.damageSources().generic(), 4.0F, 4.0F);
        assertTrue(RagdollAPI.isRagdolled(crashed));
    }
}
