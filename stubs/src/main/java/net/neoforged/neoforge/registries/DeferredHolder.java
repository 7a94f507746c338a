// Stand-in for NeoForge's DeferredHolder: a registry entry by id that resolves once its DeferredRegister has registered it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(final ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(final ResourceKey<? extends Registry<R>> registryKey,
            final ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (this.value == null) {
            // Like NeoForge's holder, one made by create() finds its value in the registry by id.
            final var registry = BuiltInRegistries.REGISTRY.get(this.key.registry());
            this.value = registry == null ? null : (T) registry.getOptional(this.key.location()).orElse(null);
        }
        if (this.value == null) {
            throw new NullPointerException("Trying to access unbound value: " + this.key);
        }
        return this.value;
    }

    public boolean isBound() {
        // NeoForge's isBound also looks the id up in the registry; this one stays false until
        // get() or bind() has stored the value.
        return this.value != null;
    }

    void bind(final T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return this.key.location();
    }

    public ResourceKey<R> getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + this.key + "}";
    }
}
