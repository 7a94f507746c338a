/*
 * Post-filters canReplicate's result. A refusal always stands, and items without an AE2 cell
 * handler keep the original answer. For cells, the cheaper component checks come first: stored
 * stacks, then installed upgrades. Only after those is a cell inventory built to read its status.
 */
package brirevik.core.mixin.compat;

import appeng.api.ids.AEComponents;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.StorageCells;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ICellHandler;
import appeng.api.storage.cells.StorageCell;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * An AE2 storage cell may only be replicated when it stores no stacks, holds no upgrades and
 * reports itself as empty.
 */
@Pseudo
@Mixin(
        targets = "aztech.modern_industrialization.machines.blockentities.ReplicatorMachineBlockEntity",
        remap = false
)
public abstract class MiReplicatorStorageCellMixin {
    @ModifyReturnValue(
            method = "canReplicate",
            at = @At("RETURN"),
            remap = false,
            require = 1
    )
    private static boolean brirevik$requireEmptyStorageCell(
            boolean original, ItemStack stack) {
        // An existing refusal is never turned into an approval.
        if (!original) return false;

        ICellHandler handler = StorageCells.getHandler(stack);
        // No handler means the item is not a storage cell, so the original true is kept.
        if (handler == null) return true;

        List<GenericStack> contents = stack.get(AEComponents.STORAGE_CELL_INV);
        // Any stored generic stack refuses replication; a missing component counts as empty.
        if (contents != null && !contents.isEmpty()) return false;

        ItemContainerContents upgrades = stack.get(AEComponents.UPGRADES);
        // nonEmptyItems skips empty slots, so an upgrade container holding only empty stacks still
        // passes.
        if (upgrades != null && upgrades.nonEmptyItems().iterator().hasNext()) {
            return false;
        }

        // The inventory is built from a copy, so reading the cell cannot alter the stack being
        // checked.
        StorageCell inventory = handler.getCellInventory(stack.copy(), null);
        // A handler that yields no inventory also refuses replication.
        return inventory != null && inventory.getStatus() == CellState.EMPTY;
    }
}
