/*
 * Checks that a stock Moderner Beta world gets vampire forest patches inside beta taiga, while a
 * world with changed settings does not. Two biome sources are built over one registry of eight
 * biomes with the same seed. They differ only in sea level. The test scans a grid for the first
 * point where they disagree. Every disagreement found must be taiga turned into vampire forest.
 * That point is then checked for surface generation, and both sources are checked for possible
 * biomes and cave biomes.
 */
package brirevik.core.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import mod.bluestaggo.modernerbeta.level.biome.ModernBetaBiomeSource;
import mod.bluestaggo.modernerbeta.settings.ModernBetaSettings;
import mod.bluestaggo.modernerbeta.settings.SettingsComponentTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

/** B18: stock Moderner Beta worlds get patches of added biomes; unregistered ones are dropped. */
class BetaBiomeAdditionsTest {
    private static String id(final Holder<Biome> biome) {
        // Fails with orElseThrow if the holder has no key, which would point to a biome the
        // registry did not hold.
        return biome.unwrapKey().orElseThrow().location().toString();
    }

    private static ModernBetaSettings stock() {
        // The beta preset is what marks settings as stock here.
        return new ModernBetaSettings().with(SettingsComponentTypes.PRESET, ResourceLocation.parse("moderner_beta:beta"));
    }

    @Test
    void betaTaigaGetsVampireForestPatchesOnlyInStockWorlds() {
        TestHost.host();
        // A fresh registry of eight biomes, seven from Moderner Beta and the vampire forest, all
        // with the same climate values, so only their ids tell them apart.
        final var biomes = new MappedRegistry<Biome>(Registries.BIOME);
        for (final var name : List.of("moderner_beta:beta_plains", "moderner_beta:beta_shrubland",
                "moderner_beta:beta_seasonal_forest", "moderner_beta:beta_forest", "moderner_beta:beta_savanna",
                "moderner_beta:beta_taiga", "moderner_beta:beta_tundra", "vampirism:vampire_forest")) {
            biomes.register(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(name)), new Biome(0.5F, 0.5F));
        }
        final var added = new ModernBetaBiomeSource(biomes.asLookup(), stock(), stock());
        // Changing only the sea level to 48 makes these settings no longer stock, so this source
        // shows the native biomes without additions.
        final var custom = new ModernBetaBiomeSource(biomes.asLookup(), stock().with(SettingsComponentTypes.SEA_LEVEL, 48),
                stock());
        // The same seed of 42 for both means any difference comes from the additions alone.
        added.initProvider(42L);
        custom.initProvider(42L);

        BlockPos patch = null;
        // Scans block x and z from 0 below 8192 in steps of 32, at most 256 by 256 points, and
        // stops at the first difference; fromBlock divides by 4, so block 32 is quart 8 and quart
        // y 16 is block 64.
        for (int x = 0; x < 8192 && patch == null; x += 32) {
            for (int z = 0; z < 8192 && patch == null; z += 32) {
                final var biome = added.getNoiseBiome(QuartPos.fromBlock(x), 16, QuartPos.fromBlock(z), null);
                final var nativeBiome = custom.getNoiseBiome(QuartPos.fromBlock(x), 16, QuartPos.fromBlock(z), null);
                // Every point either matches the native biome or turns beta taiga into vampire
                // forest, and the message shows the pair that broke this.
                assertTrue(id(biome).equals(id(nativeBiome)) || id(nativeBiome).equals("moderner_beta:beta_taiga")
                        && id(biome).equals("vampirism:vampire_forest"), id(nativeBiome) + " -> " + id(biome));
                if (!id(biome).equals(id(nativeBiome))) {
                    patch = new BlockPos(x, 64, z);
                }
            }
        }
        assertNotNull(patch);
        // Surface generation at the patch agrees with the noise biome for both sources.
        assertEquals("vampirism:vampire_forest", id(added.getBiomeForSurfaceGen(null, patch)));
        assertEquals("moderner_beta:beta_taiga", id(custom.getBiomeForSurfaceGen(null, patch)));
        assertTrue(added.possibleBiomes().stream().anyMatch(biome -> id(biome).equals("vampirism:vampire_forest")));
        assertFalse(custom.possibleBiomes().stream().anyMatch(biome -> id(biome).equals("vampirism:vampire_forest")));
        // All 8 registered biomes are possible in the stock world, the added one included.
        assertEquals(8, added.possibleBiomes().size());
        // The stock source returns null for cave biomes.
        assertNull(added.getCaveBiome(0, 0, 0));
    }
}
