/*
 * Lets a component value supply its own storage copy and snapshot flag.
 */
package brirevik.core.storage;

public interface TemporalComponentSnapshot {
    Object brirevik$copyForStorage(boolean key);

    void brirevik$setStorageSnapshot(boolean snapshot);

    boolean brirevik$isStorageSnapshot();
}
