/*
 * Runs the mod's server-started checks through the shared test host. In one run every check
 * passes; in two others a value is broken on purpose, so the start throws an IllegalStateException
 * with a set message. Each broken case puts back what it changed in a finally block, because every
 * test in the JVM uses the same host.
 */
package brirevik.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yanny.ytech.configuration.YTechTier;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class ServerStartTest {
    @Test
    void startPassesWithEveryHookInEffect() {
        TestHost.host().serverStarted();
        assertTrue(TestHost.log().contains("YTech, Create and GregTech runtime checks passed"));
        // After the tier bridge runs, COPPER and BRONZE are expected to report the vanilla stone
        // and iron tool tags.
        assertEquals(BlockTags.INCORRECT_FOR_STONE_TOOL, YTechTier.COPPER.getIncorrectBlocksForDrops());
        assertEquals(BlockTags.INCORRECT_FOR_IRON_TOOL, YTechTier.BRONZE.getIncorrectBlocksForDrops());
    }

    @Test
    void aTierReportingAnotherTagStopsTheStart() throws Exception {
        // Reflection overwrites TIN's private incorrectBlocksForDrops, so the start check sees a
        // tier reporting the wrong tag. The finally block puts back INCORRECT_FOR_WOODEN_TOOL,
        // which this test treats as TIN's correct value.
        final var field = YTechTier.class.getDeclaredField("incorrectBlocksForDrops");
        field.setAccessible(true);
        field.set(YTechTier.TIN, BlockTags.INCORRECT_FOR_STONE_TOOL);
        try {
            final var failure = assertThrows(IllegalStateException.class, TestHost.host()::serverStarted);
            assertEquals("[Createch 2 Core] YTech mining tier bridge did not apply", failure.getMessage());
        } finally {
            field.set(YTechTier.TIN, BlockTags.INCORRECT_FOR_WOODEN_TOOL);
        }
    }

    @Test
    void aDimensionWhosePressureDisagreesWithItsProfileStopsTheStart() throws Exception {
        final var moon = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("stellaris:moon"));
        final var host = TestHost.host();
        try {
            // The moon level is built on a server started with the /packs/moon resources, whose
            // configured class the failure message reports as VACUUM.
            new ServerLevel(host.startServer(List.of(Path.of(getClass().getResource("/packs/moon").toURI()))),
                    moon, -64, 384);
            // A pressure of 0.5 is classified SAFE and so disagrees with VACUUM. The 0.0005
            // registered below agrees, and the start then passes and counts one native pressure
            // check.
            DimensionPhysicsData.register(moon, new DimensionPhysicsData(0.5, new Vector3d(0, -1.62, 0), 1.0));
            final var failure = assertThrows(IllegalStateException.class, host::serverStarted);
            assertTrue(failure.getMessage().startsWith(
                    "[Createch 2 Core] Sable pressure classification mismatch for stellaris:moon: configured=VACUUM,"
                            + " actual=SAFE"), failure.getMessage());
            DimensionPhysicsData.register(moon, new DimensionPhysicsData(0.0005, new Vector3d(0, -1.62, 0), 1.0));
            host.serverStarted();
            assertTrue(TestHost.log().contains("Native environment pressure checks: 1"));
        } finally {
            // Restarting with no packs takes the moon resources out of the shared host, so later
            // tests do not see them.
            host.startServer(List.of());
        }
    }
}
