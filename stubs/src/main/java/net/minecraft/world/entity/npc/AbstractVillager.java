// Stand-in for Minecraft's AbstractVillager: a trading mob (villager or wandering trader) with its offers.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends PathfinderMob {
    protected MerchantOffers offers;

    protected AbstractVillager(final Level level) {
        super(level);
    }

    /** The offers, rolled on the first read when none were loaded. */
    public MerchantOffers getOffers() {
        if (this.offers == null) {
            this.offers = new MerchantOffers();
            updateTrades();
        }
        return this.offers;
    }

    /** Replaces the offers, as loading saved data or a server packet does. */
    public void overrideOffers(final MerchantOffers offers) {
        this.offers = offers;
    }

    protected abstract void updateTrades();
}
