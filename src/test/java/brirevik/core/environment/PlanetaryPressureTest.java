/*
 * Tests the pressure damage applied to players on the moon from the test pack's environment
 * profiles, and checks that a malformed profile is rejected. Each player is pushed through the
 * tick helper, which registers the moon's physics pressure and then posts a post-tick event.
 * Health and shown messages show whether damage was dealt. Both tests restart the host with no
 * packs afterwards. MOON and pack are also used by other tests in this package.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import com.google.gson.JsonParseException;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletionException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

/** B1: pressure damage on the vacuum moon of the test pack's environment profiles. */
class PlanetaryPressureTest {
    /**
     * This key is shared with MekanismRadiationTest, which builds its moon level from it.
     */
    static final ResourceKey<Level> MOON = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("stellaris:moon"));

    static Path pack(final String name) throws Exception {
        // Resolves a test resource directory under /packs; a missing name makes getResource return
        // null, so the call fails instead of returning a path.
        return Path.of(PlanetaryPressureTest.class.getResource("/packs/" + name).toURI());
    }

    private static ServerPlayer tick(final ServerPlayer player, final double pressure, final int tickCount) {
        // Each call registers the moon's pressure again, replacing the previous value, so the same
        // level can be tested at different pressures.
        DimensionPhysicsData.register(MOON, new DimensionPhysicsData(pressure, new Vector3d(0, -1.62, 0), 1.0));
        // The tick count is set before the event is posted, because damage is only dealt on some
        // ticks (40 hurts, 41 does not).
        player.tickCount = tickCount;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        return player;
    }

    @Test
    void pressureOutsideTheSafeBandHurtsAnUnprotectedPlayer() throws Exception {
        final var host = TestHost.host();
        // Stellaris' planet data: the moon has no oxygen of its own.
        com.st0x0ef.stellaris.common.utils.PlanetUtil.PLANETS.put(MOON.location(),
                new com.st0x0ef.stellaris.common.data.planets.Planet(MOON.location(), false));
        try {
            final var moon = new ServerLevel(host.startServer(List.of(pack("planets"))), MOON, -64, 384);
            final var low = tick(new ServerPlayer(moon), 0.0005, 40);
            // 0.0005 is below the safe band: it costs 1 health (20 to 19), and the value is
            // printed with four significant digits as "0.0005000".
            assertEquals(19.0F, low.getHealth());
            assertEquals(List.of(new ServerPlayer.Shown(
                    Component.translatable("message.createch2core.pressure.low", "0.0005000"), true)), low.shownMessages());
            final var high = tick(new ServerPlayer(moon), 3.0, 40);
            // 3.0 is above the band and costs 2 health; it is shown as "3.000", again with four
            // significant digits.
            assertEquals(18.0F, high.getHealth());
            assertEquals(Component.translatable("message.createch2core.pressure.high", "3.000"),
                    high.shownMessages().getFirst().message());
            // The same low pressure on tick 41 does no damage, so damage falls only on specific
            // ticks.
            assertEquals(20.0F, tick(new ServerPlayer(moon), 0.0005, 41).getHealth());
            final var creative = new ServerPlayer(moon);
            // Creative players are exempt from the damage.
            creative.setGameMode(GameType.CREATIVE);
            assertEquals(20.0F, tick(creative, 0.0005, 40).getHealth());
            final var suited = new ServerPlayer(moon);
            final var slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
            final var pieces = List.of("space_helmet", "space_suit", "space_pants", "space_boots");
            // Filling all four armour slots with the Stellaris suit pieces protects the player;
            // the two lists must stay in matching order.
            for (int i = 0; i < 4; i++) {
                suited.setItemSlot(slots.get(i), new ItemStack(BuiltInRegistries.ITEM.get(
                        ResourceLocation.fromNamespaceAndPath("stellaris", pieces.get(i)))));
            }
            assertEquals(20.0F, tick(suited, 0.0005, 40).getHealth());
        } finally {
            host.startServer(List.of());
        }
    }

    @Test
    void aBadProfileIsRefusedAndThePreviousOneKept() throws Exception {
        final var host = TestHost.host();
        try {
            host.startServer(List.of(pack("planets")));
            // Starting with the malformed pack fails as a CompletionException whose cause is a
            // JsonParseException.
            final var failure = assertThrows(CompletionException.class, () -> host.startServer(List.of(pack("bad_pressure"))));
            assertInstanceOf(JsonParseException.class, failure.getCause());
            // After the failure, the moon still reports the VACUUM band from the planets pack, so
            // the earlier profile survives a failed reload.
            assertEquals(EnvironmentPolicy.PressureBand.VACUUM, EnvironmentData.environment(MOON.location()).pressureClass());
        } finally {
            host.startServer(List.of());
        }
    }
}
