// Stand-in for FTB Quests' ItemTask: hand in a count of an item.
package dev.ftb.mods.ftbquests.quest.task;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemTask extends Task {
    private final ItemStack item;
    private final long count;

    public ItemTask(final long id, final ItemStack item, final long count) {
        super(id);
        this.item = item;
        this.count = count;
    }

    public List<ItemStack> getValidDisplayItems() {
        return List.of(item);
    }

    @Override
    public long getMaxProgress() {
        return count;
    }
}
