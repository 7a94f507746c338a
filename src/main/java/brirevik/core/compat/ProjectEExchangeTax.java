/*
 * Passes a ProjectE transmutation sale through EmcExchangePolicy when the inventory belongs to a
 * server-side player. If the retained amount is below the gross, a persistent-data flag makes the
 * explanation message go out only once. Any other player gets the gross amount back unchanged.
 */
package brirevik.core.compat;

import java.math.BigInteger;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ProjectEExchangeTax {
    private static final String EXPLAINED = "brirevik_emc_tax_explained";
    private ProjectEExchangeTax() {}

    public static BigInteger retainSale(
            TransmutationInventory inventory, BigInteger gross) {
        if (inventory.player instanceof ServerPlayer player) {
            BigInteger retained = EmcExchangePolicy.retainSale(gross);
            if (retained.compareTo(gross) < 0 && !player.getPersistentData().getBoolean(EXPLAINED)) {
                player.getPersistentData().putBoolean(EXPLAINED, true);
                player.sendSystemMessage(Component.translatable("message.brirevik.projecte.exchange_tax"));
            }
            return retained;
        }
        return gross;
    }
}
