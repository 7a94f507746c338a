// Stand-in for AE2's IManagedGridNode: a device's node on an ME network; its grid while connected, else null.
package appeng.api.networking;

public interface IManagedGridNode {
    IGrid getGrid();
}
