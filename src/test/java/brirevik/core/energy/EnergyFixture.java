/*
 * Wraps a test server level. The constructor starts the shared host's server with the named pack,
 * or with none when the name is null, and keeps that server's overworld. place and machine put
 * blocks and block entities into that level. close restarts the server without packs, but only
 * when a pack was used. Tests open it in try-with-resources so the restart also runs when an
 * assertion fails.
 */
package brirevik.core.energy;

import brirevik.core.TestHost;
import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.blockentity.MetaMachineBlockEntity;
import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The overworld of a server started with a test pack (restarted without it on close), and block placing. */
final class EnergyFixture implements AutoCloseable {
    final ServerLevel level;
    private final boolean packed;

    EnergyFixture(final String pack) throws Exception {
        // A null name means no test pack and no restart on close.
        packed = pack != null;
        // The pack folder is resolved from the test classpath under /packs/.
        final var packs = packed ? List.of(Path.of(EnergyFixture.class.getResource("/packs/" + pack).toURI())) : List.<Path>of();
        level = TestHost.host().startServer(packs).getLevel(
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld")));
    }

    <T extends BlockEntity> T place(final BlockState state, final T blockEntity) {
        // The block state is set first (flag 3), then the block entity is attached at its own
        // position.
        level.setBlock(blockEntity.getBlockPos(), state, 3);
        level.setBlockEntity(blockEntity);
        return blockEntity;
    }

    <M extends MetaMachine> M machine(final BlockPos pos, final Block block, final Function<MetaMachineBlockEntity, M> machine) {
        // The holder is placed first, the factory builds the machine from it, and setMetaMachine
        // links the two before the machine is returned.
        final var holder = place(block.defaultBlockState(),
                new MetaMachineBlockEntity(GTCEu.META_MACHINE.get(), pos, block.defaultBlockState()));
        final M made = machine.apply(holder);
        holder.setMetaMachine(made);
        return made;
    }

    ConverterMachine converter(final BlockPos pos, final Block block, final int tier, final int amps) {
        // Each converter is a ConverterMachine at the given tier and amperage, placed through
        // machine.
        return machine(pos, block, holder -> new ConverterMachine(holder, tier, amps));
    }

    @Override
    public void close() {
        // A fixture made with a null pack leaves the running server untouched.
        if (packed) {
            TestHost.host().startServer(List.of());
        }
    }
}
