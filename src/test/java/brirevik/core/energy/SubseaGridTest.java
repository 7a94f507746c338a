/*
 * Checks the submarine electrolyzer in alternator mode: saved energy is clamped to its store, a
 * tick records its generation, and the grid can draw only a limited amount through one face. The
 * block entity is loaded from a hand-built tag, then given a network, a speed and paid stress
 * before it ticks.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import brirevik.core.TestHost;
import com.maxenonyme.createsubmarine.CreateSubmarine;
import com.maxenonyme.createsubmarine.submarine.block.ElectrolyzerBlock;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;
import com.simibubi.create.api.stress.BlockStressValues;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;

class SubseaGridTest {
    @Test
    void electrolyzerAlternatorFillsItsGridStoreWithinTheQuota() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var block = new ElectrolyzerBlock(BlockBehaviour.Properties.of());
            final var state = block.defaultBlockState().setValue(ElectrolyzerBlock.FACING, Direction.NORTH);
            final var electrolyzer = world.place(state,
                    new ElectrolyzerBlockEntity(CreateSubmarine.ELECTROLYZER.get(), new BlockPos(0, 100, 0), state));
            final var saved = new CompoundTag();
            saved.putInt("Alternator", 1);
            saved.putInt("Energy", 20_000);
            saved.putInt("CreatechEeGeneration", 900);
            // Loading 20,000 saved energy leaves 10,000 stored, so the load clamps to what the
            // store holds.
            electrolyzer.loadWithComponents(saved, null);
            assertEquals(10_000, electrolyzer.energyStorage.getEnergyStored());
            // Network, speed, paid stress and the block's impact are all set before the tick,
            // matching the setup of a running kinetic machine.
            electrolyzer.setNetwork(1L);
            electrolyzer.setSpeed(125);
            electrolyzer.updateFromNetwork(2.4F, 0);
            BlockStressValues.setImpact(block, 2.4);

            electrolyzer.tick();
            // After one tick the saved generation reads 1000 instead of the loaded 900, while the
            // full store stays at 10,000.
            assertEquals(1000, electrolyzer.saveWithFullMetadata(null).getInt("CreatechEeGeneration"));
            assertEquals(10_000, electrolyzer.energyStorage.getEnergyStored());

            final var provider = TestHost.host().capabilities.getBlockEntityProvider(Capabilities.EnergyStorage.BLOCK,
                    CreateSubmarine.ELECTROLYZER.get());
            // With the block facing north, only the south face hands out energy, and a 5000
            // request yields just 1000; east gives nothing and up has no capability at all.
            assertEquals(1000, provider.getCapability(electrolyzer, Direction.SOUTH).extractEnergy(5000, false));
            assertEquals(0, provider.getCapability(electrolyzer, Direction.EAST).extractEnergy(5000, false));
            assertNull(provider.getCapability(electrolyzer, Direction.UP));
        }
    }
}
