// Stand-in for AE2's AEComponents: the item components of storage cells.
package appeng.api.ids;

import appeng.api.stacks.GenericStack;
import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.component.ItemContainerContents;

public final class AEComponents {
    /**
     * Built with no codec and never registered, unlike AE2's registered components.
     */
    public static final DataComponentType<List<GenericStack>> STORAGE_CELL_INV = DataComponentType.<List<GenericStack>>builder().build();
    public static final DataComponentType<ItemContainerContents> UPGRADES = DataComponentType.<ItemContainerContents>builder().build();

    private AEComponents() {
    }
}
