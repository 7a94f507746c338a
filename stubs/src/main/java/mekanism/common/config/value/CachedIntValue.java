// Stand-in for Mekanism's CachedIntValue: an integer config value.
package mekanism.common.config.value;

public final class CachedIntValue {
    private int value;

    public CachedIntValue(final int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(final int value) {
        this.value = value;
    }
}
