/*
 * Checks two Cold Sweat behaviors. Temperature-modifier setup queued for an entity on a server
 * that then stops is discarded, not run after another server starts. TFC spring water gives a
 * water temperature delta of 0.3 in a biome at temperature 0.2.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager;
import com.momosoftworks.coldsweat.util.world.WorldHelper;
import java.util.ArrayList;
import java.util.List;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import org.junit.jupiter.api.Test;

class ColdSweatCompatTest {
    @Test
    void stoppedServerWorkIsDroppedAndSpringWaterIsWarm() {
        TestHost.host();
        // A second server, separate from the host's own, so stopping it leaves the host server
        // running.
        final var stopping = new host.Host().startServer(List.of());
        final List<String> modifiers = new ArrayList<>();
        EntityTempManager.Events.initModifiersOnEntity(() -> modifiers, new LivingEntity(stopping.getLevel(Level.OVERWORLD)));
        stopping.stopServer();
        // Another server starts before the delayed queue runs, and the stopped server's pending
        // initialization must not reach the modifiers list.
        net.neoforged.neoforge.server.ServerLifecycleHooks.handleServerAboutToStart(TestHost.host().server);
        EntityTempManager.Events.runDelayed();
        assertTrue(modifiers.isEmpty());
        assertTrue(TestHost.log().contains("Discarded delayed Cold Sweat temperature initialization for stopped server"));

        final var level = HFixture.level(Level.OVERWORLD);
        final var pos = new BlockPos(3, 60, 3);
        level.setBiome(Holder.direct(new Biome(0.2F, 0.5F)));
        // Flag 3 is the standard combination of a block update and a client notification.
        level.setBlock(pos, TFCBlocks.SPRING_WATER.get().defaultBlockState(), 3);
        assertEquals(0.3, WorldHelper.getWaterTemperatureDelta(level, pos), 1e-6);
    }
}
