/*
 * Sells apples worth 1 EMC each through the transmutation menu, then checks the player's EMC after
 * each sale and the messages sent. The value is registered through
 * EMCMappingHandler.updateEmcValues before the sales, which read it.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ProjectEExchangeTaxTest {
    @Test
    void salesKeepNinetyPercentAndExplainOnce() {
        final var player = new ServerPlayer(HFixture.level(Level.OVERWORLD));
        final var inventory = new TransmutationInventory(player);
        final var menu = new TransmutationContainer(inventory);
        final var values = new Object2LongOpenHashMap<ItemInfo>();
        values.put(ItemInfo.fromItem(Items.APPLE), 1);
        EMCMappingHandler.updateEmcValues(values);

        // 15 apples at 1 EMC are worth 15; keeping ninety percent gives 13.5, which becomes 13.
        menu.quickMoveStack(player, new ItemStack(Items.APPLE, 15));
        assertEquals(BigInteger.valueOf(13), inventory.getAvailableEmc());
        // The second sale adds another 13, for 26 in total rather than 27 from 30 × 0.9, so each
        // sale drops its own fraction.
        menu.quickMoveStack(player, new ItemStack(Items.APPLE, 15));
        assertEquals(BigInteger.valueOf(26), inventory.getAvailableEmc());
        // An item with no EMC sells for 0 through the consume slot: nothing is taxed.
        new SlotConsume(inventory).set(new ItemStack(Items.BARRIER));
        assertEquals(BigInteger.valueOf(26), inventory.getAvailableEmc());
        // Two taxed sales leave exactly one tax message for the player.
        assertEquals(java.util.List.of(Component.translatable("message.brirevik.projecte.exchange_tax")), player.systemMessages());
    }
}
