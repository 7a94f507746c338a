// Stand-in for FTB Quests' ItemReward: a count of an item.
package dev.ftb.mods.ftbquests.quest.reward;

import net.minecraft.world.item.ItemStack;

public class ItemReward extends Reward {
    private final ItemStack item;
    private final int count;

    public ItemReward(final long id, final ItemStack item, final int count) {
        super(id);
        this.item = item;
        this.count = count;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }
}
