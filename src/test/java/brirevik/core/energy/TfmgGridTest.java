/*
 * Exercises TFMG machines as grid energy sources and sinks: rotors and generators exporting a
 * per-tick budget, an input connector drawing from an accumulator, the energy storage's change
 * callback, and an electric motor's stress capacity. Machines are placed in an EnergyFixture on
 * one shared plain block and put into network 1 by running. They are then read through the energy
 * capability the host registers for their type. Config values a test changes are set back in a
 * finally block.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brirevik.core.TestHost;
import com.drmangotea.tfmg.content.electricity.connection.cables.CableConnectorBlock;
import com.drmangotea.tfmg.content.electricity.connection.cables.CableConnectorBlockEntity;
import com.drmangotea.tfmg.content.electricity.generators.GeneratorBlockEntity;
import com.drmangotea.tfmg.content.electricity.generators.large_generator.RotorBlockEntity;
import com.drmangotea.tfmg.content.electricity.storage.AccumulatorBlockEntity;
import com.drmangotea.tfmg.content.electricity.storage.TFMGForgeEnergyStorage;
import com.drmangotea.tfmg.content.electricity.utilities.electric_motor.ElectricMotorBlockEntity;
import com.drmangotea.tfmg.registry.TFMGBlockEntities;
import com.george_vi.electroenergetics.config.CEEConfigs;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class TfmgGridTest {
    /**
     * Every machine is placed on this one block, and setImpact takes the block, so the latest
     * impact set applies to every machine here.
     */
    private static final Block MACHINE = new Block(BlockBehaviour.Properties.of());

    /** A running kinetic machine: in a network at that speed, paying (and configured for) that stress. */
    private static <T extends KineticBlockEntity> T running(final EnergyFixture world, final T machine, final float speed,
            final float stress) {
        world.place(MACHINE.defaultBlockState(), machine);
        machine.setNetwork(1L);
        machine.setSpeed(speed);
        machine.updateFromNetwork(stress, 0);
        BlockStressValues.setImpact(MACHINE, stress);
        return machine;
    }

    /**
     * Looks up the provider for the machine's own block entity type and asks it for the capability
     * on the up face, returning whatever the provider gives.
     */
    private static IEnergyStorage gridOutput(final BlockEntity machine) {
        return TestHost.host().capabilities.getBlockEntityProvider(Capabilities.EnergyStorage.BLOCK, machine.getType())
                .getCapability(machine, Direction.UP);
    }

    @Test
    void generatorsAndRotorsExportTheirPaidRatePerTick() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var rotor = running(world, new RotorBlockEntity(TFMGBlockEntities.ROTOR.get(), new BlockPos(0, 70, 0),
                    MACHINE.defaultBlockState()), 125, 64);
            // At speed 125 and stress 64, a rotor exposes 6000 to the grid while its own
            // powerGeneration stays 0.
            assertEquals(6000, gridOutput(rotor).getEnergyStored());
            assertEquals(0.0F, rotor.powerGeneration());
            final var generator = running(world, new GeneratorBlockEntity(TFMGBlockEntities.GENERATOR.get(),
                    new BlockPos(4, 70, 0), MACHINE.defaultBlockState()), 125, 64);
            // A generator with the same speed and stress exposes 1020.
            assertEquals(1020, gridOutput(generator).getEnergyStored());
            generator.setSpeed(25);
            // Dropping to speed 25 and stress 16, with the block impact matched, makes the
            // per-tick budget 100.
            generator.updateFromNetwork(16, 0);
            BlockStressValues.setImpact(MACHINE, 16);
            final var output = gridOutput(generator);
            // The budget is shared across calls within a tick: the first 60 is paid in full, and
            // the second request gets only the remaining 40.
            assertEquals(60, output.extractEnergy(60, false));
            assertEquals(40, output.extractEnergy(60, false));
            // Moving the game time on by one tick restores the full 100, and the same capability
            // object shows it without a new lookup.
            world.level.setGameTime(world.level.getGameTime() + 1);
            assertEquals(100, output.getEnergyStored());
            generator.setNetwork(null);
            // Once out of its network, the generator offers nothing.
            assertEquals(0, output.getEnergyStored());
        }
    }

    @Test
    void inputConnectorDrawsItsDemandFromAnAccumulatorOnly() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var block = new CableConnectorBlock(BlockBehaviour.Properties.of());
            final var state = block.defaultBlockState().setValue(CableConnectorBlock.FACING, Direction.NORTH)
                    .setValue(CableConnectorBlock.INPUT_MODE, true);
            final var pos = new BlockPos(0, 80, 0);
            // The connector faces north in input mode, and the accumulator is placed directly
            // south of it.
            final var connector = world.place(state, new CableConnectorBlockEntity(TFMGBlockEntities.GENERATOR.get(), pos, state));
            connector.getData().networkResistance = 10;
            final var accumulator = world.place(MACHINE.defaultBlockState(),
                    new AccumulatorBlockEntity(TFMGBlockEntities.ACCUMULATOR.get(), pos.south(), MACHINE.defaultBlockState()));
            accumulator.energy.setEnergy(100_000);
            // One tick takes 5819 from the accumulator, and the accumulator loses exactly that
            // amount.
            connector.tick();
            assertEquals(5819, connector.getData().energyTaken);
            assertEquals(100_000 - 5819, accumulator.energy.getEnergyStored());

            // A running generator replaces the accumulator at the same position, and the connector
            // then takes nothing from it.
            running(world, new GeneratorBlockEntity(TFMGBlockEntities.GENERATOR.get(), pos.south(),
                    MACHINE.defaultBlockState()), 125, 64);
            connector.tick();
            assertEquals(0, connector.getData().energyTaken);
        }
    }

    @Test
    void feStorageReportsTheChangeActuallyMade() {
        final List<int[]> heard = new ArrayList<>();
        // The first argument acts as the capacity: with 100 stored, a receive of 50 accepts only
        // 20 to reach 120.
        final var storage = new TFMGForgeEnergyStorage(120, 1000) {
            @Override
            public void onEnergyChanged(final int energyChange, final int oldEnergy) {
                heard.add(new int[] {energyChange, oldEnergy});
            }
        };
        // Neither setEnergy nor the simulated receive reaches the callback; only the two real
        // transfers do.
        storage.setEnergy(100);
        storage.receiveEnergy(50, true);
        assertEquals(20, storage.receiveEnergy(50, false));
        storage.extractEnergy(500, false);
        // Each entry is the signed change and the energy before it: +20 from 100, then -120 from
        // 120 when extracting 500 empties the store.
        assertEquals(List.of(List.of(20, 100), List.of(-120, 120)),
                heard.stream().map(change -> List.of(change[0], change[1])).toList());
    }

    @Test
    void motorCapacityIsPaidByItsFe() throws Exception {
        final var config = CEEConfigs.server();
        try (var world = new EnergyFixture(null)) {
            // Both values are changed inside the try, so the finally block restores them even if
            // an assertion fails.
            config.rotorValues.rotorStressMultiplier.set(2);
            config.wattFeTConversionRate.set(4);
            final var motor = world.place(MACHINE.defaultBlockState(), new ElectricMotorBlockEntity(
                    TFMGBlockEntities.GENERATOR.get(), new BlockPos(0, 90, 0), MACHINE.defaultBlockState()));
            motor.setGeneratedSpeed(64);
            motor.setPowerUsage(100);
            // With multiplier 2, conversion rate 4, speed 64 and usage 100, the motor adds 10
            // stress capacity.
            assertEquals(10.0F, motor.calculateAddedStressCapacity());
            AllConfigs.server().kinetics.disableStress.set(true);
            // With stress disabled in the kinetics config, the motor adds none.
            assertEquals(0.0F, motor.calculateAddedStressCapacity());
        } finally {
            // Resets all three settings to the values later tests rely on.
            AllConfigs.server().kinetics.disableStress.set(false);
            config.rotorValues.rotorStressMultiplier.set(1);
            config.wattFeTConversionRate.set(1);
        }
    }
}
