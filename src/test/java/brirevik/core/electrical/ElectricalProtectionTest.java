/*
 * Drives a Power Grid bridge connector beside a Modern Industrialization machine through timed
 * voltage samples and checks the player messages, the energy drain on a trip, the reset and the
 * final blast. A second test checks that a transformer core next to a nether portal demands a
 * heavy wire connector unless the player is in creative. A third test checks the startup log line.
 * The sample helper advances time by one second, sets the wire potential, ticks the bridge and
 * returns any new message.
 */
package brirevik.core.electrical;

import static org.junit.jupiter.api.Assertions.*;

import aztech.modern_industrialization.machines.blockentities.ElectricCraftingMachineBlockEntity;
import aztech.modern_industrialization.machines.components.EnergyComponent;
import aztech.modern_industrialization.util.Simulation;
import brirevik.core.TestHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.PowerGrid;
import org.patryk3211.powergrid.electricity.deviceconnector.BridgeElectricBehaviour;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;

/** B11-B13: overvoltage protection of MI machines behind Power Grid bridges, and the portal transformer gate. */
class ElectricalProtectionTest {
    /**
     * Each test gets its own level named test:<name> on the shared host server, so blocks and
     * entities from one test do not leak into another.
     */
    private static ServerLevel level(final String name) {
        return new ServerLevel(TestHost.host().server,
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("test:" + name)), -64, 384);
    }

    /** One sample a second (the connector at 0,64,0 samples when the game time is 16 mod 20); the message it shows. */
    private static String sample(final BridgeElectricBehaviour bridge, final ElectricWire wire, final ServerPlayer player,
            final double ratio) {
        // Adding 20 keeps the game time at the same value mod 20, so a start of -4 gives 16, the
        // sampling tick, on every call.
        bridge.getWorld().setGameTime(bridge.getWorld().getGameTime() + 20L);
        // The potential is ratio times sqrt(3200) ≈ 56.57 V: 1.2501 gives ≈ 70.7 V, 1.6 gives ≈
        // 90.5 V and 2.0 gives ≈ 113.1 V, matching the texts asserted below.
        wire.setPotentials(ratio * Math.sqrt(3200.0), 0.0);
        final int before = player.shownMessages().size();
        bridge.tick();
        // An empty string stands for a second with no message, which lets the sequences below use
        // "" for silent samples.
        return player.shownMessages().size() > before ? player.shownMessages().getLast().message().getString() : "";
    }

    @Test
    void anOvervoltedMachineIsWarnedTrippedResetAndBlownUp() {
        final var level = level("grid");
        final var state = PowerGrid.DEVICE_CONNECTOR.get().defaultBlockState().setValue(BlockStateProperties.FACING, Direction.EAST);
        level.setBlock(new BlockPos(0, 64, 0), state, 3);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        final var machine = new ElectricCraftingMachineBlockEntity(null, new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 32);
        final var connector = new BlockEntity(null, new BlockPos(0, 64, 0), state) {
        };
        level.setBlockEntity(machine);
        level.setBlockEntity(connector);
        final var wire = new ElectricWire();
        final var bridge = new BridgeElectricBehaviour(connector, () -> wire);
        final var player = new ServerPlayer(level);
        player.setPos(0.5, 65, 2.5);
        level.addFreshEntity(player);
        // -4 + 20 = 16, so the first sample falls on the sampling tick.
        level.setGameTime(-4L);
        assertTrue(sample(bridge, wire, player, 1.2501).contains("GRACE: 70.7 V measured / 56.6 V nominal (125%)"));
        // 11996 + 20 = 12016, which is 16 mod 20, so later samples stay on the sampling tick.
        level.setGameTime(11996L);
        ((EnergyComponent) machine.getEnergyComponent()).insertEu(1000L, Simulation.ACT);
        // At 1.6 times nominal, the third second warns and the fifth trips; the regex strips the
        // prefix and everything from the first colon, so only the headline is compared.
        assertEquals(List.of("", "", "OVERVOLTAGE WARNING", "", "SERIOUS OVERVOLTAGE TRIP"), List.of(1, 2, 3, 4, 5).stream()
                .map(second -> sample(bridge, wire, player, 1.6).replaceAll("^\\[Createch Grid] |:.*", "")).toList());
        // The 1000 EU inserted before the samples is expected to be fully drained by the trip.
        assertEquals(0L, machine.getEnergyComponent().getEu());
        // At 0.25 times nominal, only the fifth second reports the reset; the regex cuts
        // everything from " after" onward.
        assertEquals(List.of("", "", "", "", "Electrical trip reset"), List.of(1, 2, 3, 4, 5).stream()
                .map(second -> sample(bridge, wire, player, 0.25).replaceAll("^\\[Createch Grid] | after.*", "")).toList());
        // Two unchecked 2.0 samples come before the third, which must report the catastrophic
        // overvoltage at 113.1 V.
        sample(bridge, wire, player, 2.0);
        sample(bridge, wire, player, 2.0);
        assertTrue(sample(bridge, wire, player, 2.0).startsWith("[Createch Grid] CATASTROPHIC OVERVOLTAGE: 113.1 V"));
        // The blast check expects x=2 to be air afterwards while the stone at x=3 survives.
        assertTrue(level.getBlockState(new BlockPos(2, 64, 0)).isAir());
        assertTrue(level.getBlockState(new BlockPos(3, 64, 0)).is(Blocks.STONE));
    }

    @Test
    void aTransformerBesideANetherPortalNeedsAHeavyWireConnector() {
        final var level = level("portal");
        final var core = PowerGrid.TRANSFORMER_CORE.get();
        final var pos = new BlockPos(0, 64, 0);
        // Four cores form the 2x2 at pos and its west, north and north-west neighbours.
        for (final var at : List.of(pos, pos.offset(-1, 0, 0), pos.offset(0, 0, -1), pos.offset(-1, 0, -1))) {
            level.setBlock(at, core.defaultBlockState(), 3);
        }
        // A portal east of pos puts the transformer beside a portal, which triggers the connector
        // gate.
        level.setBlock(pos.offset(1, 0, 0), Blocks.NETHER_PORTAL.defaultBlockState(), 3);
        final var player = new ServerPlayer(level);
        // A survival player without the item is refused and shown exactly one message.
        assertFalse(core.locate2x2(level, pos, Direction.UP, player));
        assertEquals(List.of(new ServerPlayer.Shown(Component.literal(
                "Portal transformer commissioning requires an ELE-05 Heavy Wire Connector in your inventory."), true)),
                player.shownMessages());
        // Creative mode passes the gate without the item.
        player.setGameMode(GameType.CREATIVE);
        assertTrue(core.locate2x2(level, pos, Direction.UP, player));
        player.setGameMode(GameType.SURVIVAL);
        // Back in survival, carrying the heavy wire connector is enough to pass.
        player.getInventory().add(new ItemStack(PowerGrid.HEAVY_WIRE_CONNECTOR.get()));
        assertTrue(core.locate2x2(level, pos, Direction.UP, player));
    }

    @Test
    void theElectricalCompatibilityIsLoggedAtStart() {
        TestHost.host();
        // The log line names every mod the electrical compatibility registered for.
        assertTrue(TestHost.log().contains("MI-suite electrical compatibility: REGISTERED (MI, EI, HNI, MI Tweaks, MI Sound,"
                + " Tesseract, AppliedFlux)"));
    }
}
