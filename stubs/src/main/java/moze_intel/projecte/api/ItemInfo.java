// Stand-in for ProjectE's ItemInfo: an item together with its component changes, the key of the EMC map.
package moze_intel.projecte.api;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;

public record ItemInfo(Item item, DataComponentPatch componentsPatch) {
    public static ItemInfo fromItem(final Item item) {
        return new ItemInfo(item, DataComponentPatch.EMPTY);
    }

    public boolean hasModifiedComponents() {
        return !componentsPatch.isEmpty();
    }

    public ItemInfo itemOnly() {
        return hasModifiedComponents() ? fromItem(item) : this;
    }
}
