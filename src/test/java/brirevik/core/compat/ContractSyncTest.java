package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ContractSyncTest {
    @Test
    void definitionMembershipPassesAndMissingContentStopsTheReload() throws Exception {
        final var server = TestHost.host().server;
        final var salt = HFixture.entry(BuiltInRegistries.ITEM, "tfc:powder/salt", () -> new Item(new Item.Properties()));
        HFixture.entry(BuiltInRegistries.ITEM, "chemica:salt", () -> new Item(new Item.Properties()));
        HFixture.tag(BuiltInRegistries.ITEM, "brirevik:chemical_salt", salt, Items.COAL);
        HFixture.tag(BuiltInRegistries.ITEM, "brirevik:test_empty");
        TfcDefinitionRuntimeContract.validate();
        assertTrue(TestHost.log().contains("TFC definition membership: ACTIVE (135 native comparisons, no display-stack expansion)"));

        assertEquals("Missing chemistry handoff recipe: chemica:mixing/brine",
                assertThrows(IllegalStateException.class, () -> ChemicaRuntimeContract.validate(server)).getMessage());
        assertEquals("Missing material metal-unit contract: brirevik:material_contracts/form_units.json",
                assertThrows(IllegalStateException.class, () -> MaterialFormRuntimeContract.validate(server)).getMessage());
    }
}
