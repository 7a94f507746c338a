// Stand-in for AE2's StorageCells: the registered cell handlers.
package appeng.api.storage;

import appeng.api.storage.cells.ICellHandler;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.world.item.ItemStack;

public final class StorageCells {
    private static final List<ICellHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private StorageCells() {
    }

    public static void addCellHandler(final ICellHandler handler) {
        HANDLERS.add(handler);
    }

    public static ICellHandler getHandler(final ItemStack stack) {
        for (final ICellHandler handler : HANDLERS) {
            if (handler.isCell(stack)) return handler;
        }
        return null;
    }
}
