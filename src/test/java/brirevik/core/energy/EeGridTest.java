/*
 * Tests how Create Electro-Energetics converters pair with GregTech CEu energy converters across a
 * shared face. The EE converter at EE faces east and its GT partner sits at GT. Covered areas are
 * the voltage shown on the EE scroll board, the source budget and sink load handed to the
 * simulation, and how the GT outlet hands over energy as FE. Also covered are which generators
 * feed which outlets and the laser capability view on grid ports. Each test builds its blocks
 * through EnergyFixture with the ee_grid pack, which restarts the server without the pack on
 * close.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.george_vi.electroenergetics.config.CEEConfigs;
import com.george_vi.electroenergetics.content.converter.ConverterBlock;
import com.george_vi.electroenergetics.content.converter.ConverterBlockEntity;
import com.george_vi.electroenergetics.content.converter.ConverterDevice;
import com.george_vi.electroenergetics.simulation.BridgeCollector;
import com.george_vi.electroenergetics.simulation.SimulationResults;
import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.GTCapability;
import com.gregtechceu.gtceu.api.capability.compat.EnergyStorageList;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour.ValueSettings;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.EnergyStorage;
import org.junit.jupiter.api.Test;

class EeGridTest {
    /**
     * Shared across tests; the TYPE factory returns null because block entities here are built
     * directly, never through the type.
     */
    private static final ConverterBlock BLOCK = new ConverterBlock(BlockBehaviour.Properties.of());
    private static final BlockEntityType<ConverterBlockEntity> TYPE = new BlockEntityType<>((pos, state) -> null, Set.of());
    private static final BlockPos EE = new BlockPos(0, 64, 0);
    /** The EE converter faces east, so its GT partner sits west of it. */
    private static final BlockPos GT = EE.west();

    /**
     * The source flag picks between a source and a sink state, and the block entity is placed into
     * the fixture level at EE.
     */
    private static ConverterBlockEntity eeConverter(final EnergyFixture world, final boolean source) {
        final BlockState state = BLOCK.defaultBlockState().setValue(ConverterBlock.FACING, Direction.EAST)
                .setValue(ConverterBlock.SOURCE, source);
        return world.place(state, new ConverterBlockEntity(TYPE, EE, state));
    }

    /**
     * Formats a value through the board's formatter, giving the same text the value panel would
     * show, with no player or hit result (both null).
     */
    private static String board(final ConverterBlockEntity converter, final int value) {
        return converter.getBehaviour(ScrollValueBehaviour.TYPE).createBoard(null, null).formatter()
                .format(new ValueSettings(0, value)).getString();
    }

    @Test
    void sourceConverterShowsTheRatedVoltageOfItsGtOutlet() throws Exception {
        try (var world = new EnergyFixture("ee_grid")) {
            world.converter(GT, GTCEu.EV_4A_ENERGY_CONVERTER.get(), GTValues.EV, 4);
            final var source = eeConverter(world, true);
            // With an EV 4A partner, scroll value 23 reads 872.3 V and 216 reads 8192 V, and
            // formatValue after setValue must agree with the board.
            assertEquals("872.3 V", board(source, 23));
            assertEquals("8192 V", board(source, 216));
            final var scroll = source.getBehaviour(ScrollValueBehaviour.TYPE);
            scroll.setValue(216);
            assertEquals("8192 V", scroll.formatValue());

            // A sink converter with the same partner formats 500 as 4320 V.
            assertEquals("4320 V", board(eeConverter(world, false), 500));
        }
    }

    @Test
    void sourceBudgetAndLoadStartFollowTheGtPartner() throws Exception {
        final var config = CEEConfigs.server();
        try (var world = new EnergyFixture("ee_grid")) {
            world.converter(GT, GTCEu.EV_4A_ENERGY_CONVERTER.get(), GTValues.EV, 4);
            final var source = eeConverter(world, true);
            source.getBehaviour(ScrollValueBehaviour.TYPE).setValue(216);
            // A separate device at EE reads its settings from the block entity already placed in
            // the level.
            final var device = new ConverterDevice(world.level, EE, true);
            device.storedEnergy = 8192;
            final var bridges = new BridgeCollector();
            device.preTick(bridges);
            // With 8192 stored, the first element carries 8192 and 4096, and the second element's
            // a is Double.MAX_VALUE.
            assertEquals(new BridgeCollector.Element("source", 0, 1, 8192, 4096), bridges.elements().get(0));
            assertEquals(Double.MAX_VALUE, bridges.elements().get(1).a());

            // Both config values are lowered for the sink check and set back to 5.0 and 1.0 in the
            // finally block.
            config.converterMaxPowerKw.set(0.1);
            config.wattFeTConversionRate.set(0.01);
            // The partner is replaced by an EV 1A converter, and the EE converter is replaced by a
            // sink.
            world.converter(GT, GTCEu.EV_1A_ENERGY_CONVERTER.get(), GTValues.EV, 1);
            eeConverter(world, false);
            final var sink = new ConverterDevice(world.level, EE, false);
            sink.resistance = 50;
            final var results = new SimulationResults();
            // Before any postTick the sink offers 2684354.56; a measured 100 V switches it to its
            // own resistance of 50, and 0.5 V switches it back.
            assertEquals(2684354.56, resistor(sink), 1e-6);
            results.setVoltage(EE, 100);
            sink.postTick(results);
            assertEquals(50, resistor(sink));
            results.setVoltage(EE, 0.5);
            sink.postTick(results);
            assertEquals(2684354.56, resistor(sink), 1e-6);
        } finally {
            config.converterMaxPowerKw.set(5.0);
            config.wattFeTConversionRate.set(1.0);
        }
    }

    /**
     * Runs one preTick into a fresh collector and returns a from the last element, which these
     * tests treat as the load resistor.
     */
    private static double resistor(final ConverterDevice device) {
        final var bridges = new BridgeCollector();
        device.preTick(bridges);
        return bridges.elements().getLast().a();
    }

    @Test
    void gtOutletGivesWholeEuAsFeOnlyToAnImport() throws Exception {
        try (var world = new EnergyFixture("ee_grid")) {
            final ConverterTrait trait = world.converter(GT, GTCEu.EV_4A_ENERGY_CONVERTER.get(), GTValues.EV, 4)
                    .getConverterTrait();
            eeConverter(world, true);
            trait.setEnergyStored(100);
            // Queried at GT from its east face, the side that touches the EE converter.
            final var port = world.level.getCapability(Capabilities.EnergyStorage.BLOCK, GT, Direction.EAST);
            assertSame(trait.getFeContainer(), port);
            // Pulling through the FE port yields 0, so energy does not leave the outlet by
            // extraction.
            assertEquals(0, port.extractEnergy(1000, false));

            final var device = new ConverterDevice(world.level, EE, true);
            // A postTick on the source device moves the outlet's 100 EU over at once: the device
            // ends with 400 stored and the trait with 0.
            device.postTick(new SimulationResults());
            assertEquals(400, device.storedEnergy);
            assertEquals(0, trait.getEnergyStored());
        }
        // Three storages holding 60, 40 and 50; extracting 100 takes 60 + 40 from the first two
        // and leaves the third at 50.
        final var untouched = new EnergyStorage(100, 100, 100, 50);
        final var list = new EnergyStorageList(new EnergyStorage(100, 100, 100, 60), new EnergyStorage(100, 100, 100, 40),
                untouched);
        assertEquals(100, list.extractEnergy(100, false));
        assertEquals(50, untouched.getEnergyStored());
    }

    @Test
    void generatorsFeedOnlyGridOutletsAndMaxPacketsCountFourAmps() throws Exception {
        try (var world = new EnergyFixture("ee_grid")) {
            final var origin = new BlockPos(10, 64, 10);
            // One-element arrays let each factory lambda hand back the container it creates.
            final var generator = new NotifiableEnergyContainer[1];
            world.machine(origin, GTCEu.LV_MACHINE_HULL.get(), holder -> {
                final var machine = new MetaMachine(holder);
                generator[0] = new NotifiableEnergyContainer(machine, IO.OUT, 10_000, 0, 0, 32, 1);
                return machine;
            });
            generator[0].setEnergyStored(1000);
            final var hull = new NotifiableEnergyContainer[1];
            world.machine(origin.east(), GTCEu.LV_MACHINE_HULL.get(), holder -> {
                final var machine = new MetaMachine(holder);
                hull[0] = new NotifiableEnergyContainer(machine, IO.IN, 10_000, 32, 1, 0, 0);
                return machine;
            });
            // With a plain LV hull east of it, a generator tick moves nothing: the hull stays at 0
            // and the generator at 1000.
            generator[0].serverTick();
            assertEquals(0, hull[0].getEnergyStored());
            assertEquals(1000, generator[0].getEnergyStored());

            // The hull position is replaced by an OpV 4A converter, so the generator's east
            // neighbour is a grid outlet.
            final var outlet = world.converter(origin.east(), GTCEu.OPV_4A_ENERGY_CONVERTER.get(), GTValues.OpV, 4)
                    .getConverterTrait();
            // A V[14] packet at 1 amp is accepted, and the amps field, read by reflection, already
            // counts 4 for that packet.
            assertEquals(1, outlet.acceptEnergyFromNetwork(Direction.WEST, GTValues.V[14], 1));
            final var amps = NotifiableEnergyContainer.class.getDeclaredField("amps");
            amps.setAccessible(true);
            assertEquals(4L, amps.get(outlet));
            // After one more tick a second packet is accepted, and the outlet reports V[13] as its
            // input voltage.
            world.level.setGameTime(world.level.getGameTime() + 1);
            assertEquals(1, outlet.acceptEnergyFromNetwork(Direction.WEST, GTValues.V[14], 1));
            assertEquals(GTValues.V[13], outlet.getInputVoltage());
            // An EV 4A outlet at GT accepts none of a V[14] packet.
            assertEquals(0, world.converter(GT, GTCEu.EV_4A_ENERGY_CONVERTER.get(), GTValues.EV, 4).getConverterTrait()
                    .acceptEnergyFromNetwork(Direction.WEST, GTValues.V[14], 1));
        }
    }

    @Test
    void gridPortsWithoutLaserGetOneLaserViewInTheirDirection() throws Exception {
        try (var world = new EnergyFixture("ee_grid")) {
            final ConverterTrait outlet = world.converter(GT, GTCEu.EV_4A_ENERGY_CONVERTER.get(), GTValues.EV, 4)
                    .getConverterTrait();
            // A repeated query returns the same instance, so each port keeps one laser view per
            // direction.
            final var port = world.level.getCapability(GTCapability.CAPABILITY_LASER, GT, Direction.EAST);
            assertNotNull(port);
            assertSame(port, world.level.getCapability(GTCapability.CAPABILITY_LASER, GT, Direction.EAST));
            // One EV packet accepted from the east adds V[EV] to the outlet's store.
            assertEquals(1, port.acceptEnergyFromNetwork(Direction.EAST, GTValues.V[GTValues.EV], 1));
            assertEquals(GTValues.V[GTValues.EV], outlet.getEnergyStored());

            final var intake = new BlockPos(20, 64, 20);
            world.converter(intake, GTCEu.EV_1A_ENERGY_CONVERTER.get(), GTValues.EV, 1);
            final var sending = world.level.getCapability(GTCapability.CAPABILITY_LASER, intake, Direction.EAST);
            // The 1A converter at intake has a laser view, but it accepts nothing.
            assertEquals(0, sending.acceptEnergyFromNetwork(Direction.EAST, GTValues.V[GTValues.EV], 1));
            final var hull = new BlockPos(30, 64, 30);
            world.machine(hull, GTCEu.LV_MACHINE_HULL.get(), MetaMachine::new);
            // A plain hull gets no laser view at all.
            assertNull(world.level.getCapability(GTCapability.CAPABILITY_LASER, hull, Direction.EAST));
        }
    }
}
