/*
 * Checks Create Geo Resonance integration. Seismic modules appear in the creative tab only when
 * their materials are registered. Ore-signal matching goes through brirevik:geo_survey block tags,
 * so stone tagged for iron counts as iron ore.
 */
package brirevik.core.compat;

import brirevik.core.TestHost;
import static org.junit.jupiter.api.Assertions.*;

import net.goldskinmc.creategeoresonance.CreateGeoResonanceMod;
import net.goldskinmc.creategeoresonance.seismic.OreSignals;
import net.goldskinmc.creategeoresonance.seismic.SeismicModuleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class GeoResonanceCompatTest {
    @Test
    void calibratedModulesAndSurveySignals() {
        // Registers only the tin items, so TIN is listed while PLATINUM, which has no registered
        // items, is not.
        for (final String id : new String[] {"gtceu:tin_ingot", "gtceu:raw_cassiterite"}) {
            TestHost.entry(BuiltInRegistries.ITEM, id, () -> new Item(new Item.Properties()));
        }
        final var mod = new CreateGeoResonanceMod();
        mod.onBuildCreativeTab(null);
        assertTrue(mod.listed.contains(SeismicModuleType.TIN));
        assertFalse(mod.listed.contains(SeismicModuleType.PLATINUM));

        // Stone is tagged for iron and cobblestone for quartz. Stone matches iron ores but not
        // gold ores, and cobblestone matches nether quartz ore.
        HFixture.tag(BuiltInRegistries.BLOCK, "brirevik:geo_survey/iron", Blocks.STONE);
        HFixture.tag(BuiltInRegistries.BLOCK, "brirevik:geo_survey/quartz", Blocks.COBBLESTONE);
        assertTrue(OreSignals.matchesTag(Blocks.STONE.defaultBlockState(), BlockTags.IRON_ORES));
        assertFalse(OreSignals.matchesTag(Blocks.STONE.defaultBlockState(), BlockTags.GOLD_ORES));
        assertTrue(OreSignals.matchesBlock(Blocks.COBBLESTONE.defaultBlockState(), Blocks.NETHER_QUARTZ_ORE));
    }
}
