/*
 * Checks the village trade authority loaded from the village pack. The test lists the offers that
 * the farmer and wandering trader tables produce after loading. It then has a villager with saved
 * offers drop those that the authority does not allow, and it checks the startup log line. A
 * second test shows that a pack with an extra authority profile fails the reload with a clear
 * message. Both tests restart the host without packs when they finish.
 */
package brirevik.core.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class VillageTradeTest {
    /**
     * Each listing gets a null entity and a fresh RandomSource seeded with 1, so the output is
     * repeatable; each offer is written as cost, arrow, result.
     */
    private static List<String> offers(final VillagerTrades.ItemListing[] listings) {
        return Arrays.stream(listings).map(listing -> listing.getOffer(null, RandomSource.create(1L)))
                .map(offer -> offer.getBaseCostA() + " -> " + offer.getResult()).toList();
    }

    @Test
    void civicTradesReplaceTheTablesAndTheSavedOffers() throws Exception {
        final var host = TestHost.host();
        try {
            final var server = host.startServer(List.of(Path.of(getClass().getResource("/packs/village").toURI())));
            // Farmer level 1 must hold exactly these three trades in this order, so any leftover
            // vanilla entry would fail the test.
            assertEquals(List.of("20 Item{minecraft:wheat} -> 1 Item{minecraft:emerald}",
                    "16 Item{minecraft:apple} -> 1 Item{minecraft:emerald}",
                    "1 Item{minecraft:emerald} -> 1 Item{minecraft:bread}"),
                    offers(VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(1)));
            // Wandering trader tables 1 and 2 are each reduced to one trade.
            assertEquals(List.of("1 Item{minecraft:emerald} -> 1 Item{minecraft:bread}"),
                    offers(VillagerTrades.WANDERING_TRADER_TRADES.get(1)));
            assertEquals(List.of("32 Item{minecraft:emerald} -> 1 Item{minecraft:diamond}"),
                    offers(VillagerTrades.WANDERING_TRADER_TRADES.get(2)));
            // The empty updateTrades means the villager's offers come only from the saved list
            // given to overrideOffers.
            final var villager = new AbstractVillager(server.getLevel(Level.OVERWORLD)) {
                @Override
                protected void updateTrades() {
                }
            };
            final var saved = new MerchantOffers();
            // In each offer the three numbers are max uses, villager xp and price multiplier.
            saved.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.BREAD), 12, 5, 0.05F));
            // A second saved offer, an enchanted book for emeralds plus a book, is not among the
            // pack's trades.
            saved.add(new MerchantOffer(new ItemCost(Items.EMERALD, 5), Optional.of(new ItemCost(Items.BOOK, 1)),
                    new ItemStack(Items.ENCHANTED_BOOK), 12, 5, 0.05F));
            villager.overrideOffers(saved);
            // Only the bread offer survives, so the guard drops saved offers that fall outside the
            // authority tables.
            assertEquals(List.of(Items.BREAD), villager.getOffers().stream().map(offer -> offer.getResult().getItem()).toList());
            host.serverStarted();
            // The server-started hook logs the authority as active with five professions and the
            // saved-offer guard.
            assertTrue(TestHost.log().contains("Village trade authority: ACTIVE (5 professions; saved-offer guard)"));
        } finally {
            host.startServer(List.of());
        }
    }

    @Test
    void aSecondProfileFailsTheReload() {
        final Throwable failure = assertThrows(RuntimeException.class, () -> TestHost.host().startServer(
                List.of(Path.of(getClass().getResource("/packs/village_extra").toURI()))));
        // The reload failure wraps the cause whose message says exactly one authority profile is
        // allowed.
        assertEquals("Exactly one brirevik:authority village trade profile is required", failure.getCause().getMessage());
        // Restarts without packs, since the failed reload is not relied on to leave a usable
        // server.
        TestHost.host().startServer(List.of());
    }
}
