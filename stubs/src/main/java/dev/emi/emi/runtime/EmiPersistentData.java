// Stand-in for EMI's EmiPersistentData: saves favourites and the like; counts the saves.
package dev.emi.emi.runtime;

public final class EmiPersistentData {
    public static int saves;

    private EmiPersistentData() {
    }

    public static void save() {
        saves++;
    }
}
