// Stand-in for AE2's StorageCell: a cell's inventory.
package appeng.api.storage.cells;

public interface StorageCell {
    CellState getStatus();
}
