// Stand-in for TFC's CachedMut: a lazily looked-up value (not loaded yet, loaded and absent, or loaded and present).
package net.dries007.tfc.common.component;

public final class CachedMut<T> {
    private final boolean loaded;
    private final T value;

    private CachedMut(final boolean loaded, final T value) {
        this.loaded = loaded;
        this.value = value;
    }

    public static <T> CachedMut<T> unloaded() {
        return new CachedMut<>(false, null);
    }

    public static <T> CachedMut<T> empty() {
        return new CachedMut<>(true, null);
    }

    public static <T> CachedMut<T> of(final T value) {
        return new CachedMut<>(true, value);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T value() {
        return value;
    }
}
