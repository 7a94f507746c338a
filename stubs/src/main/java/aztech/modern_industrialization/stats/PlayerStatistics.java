// Stand-in for Modern Industrialization's PlayerStatistics: counts of what a player's machines used and made.
package aztech.modern_industrialization.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class PlayerStatistics {
    private final Map<Item, Long> consumed = new HashMap<>();

    public void addConsumedItems(final Item item, final long count) {
        consumed.merge(item, count, Long::sum);
    }

    public long getConsumed(final Item item) {
        return consumed.getOrDefault(item, 0L);
    }
}
