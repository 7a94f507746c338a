// Stand-in for AE2's ISaveProvider: where a cell inventory saves its changes.
package appeng.api.storage.cells;

public interface ISaveProvider {
    void saveChanges();
}
