// Stand-in for Dungeon Crawl's MaterialBlocks loot function: turns the rolled stack into the dungeon theme's
// material block, keeping the count.
package xiroc.dungeoncrawl.dungeon.treasure.function;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;

public class MaterialBlocks {
    private final Block material;

    /** The theme's material block. */
    public MaterialBlocks(final Block material) {
        this.material = material;
    }

    public ItemStack run(final ItemStack stack, final LootContext context) {
        return new ItemStack(material, stack.getCount());
    }
}
