// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry so entries get registered into it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(final ResourceKey<? extends Registry<?>> registryKey, final Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return this.registryKey;
    }

    /** The registry being registered into, or null when this event is for another registry. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> getRegistry(final ResourceKey<? extends Registry<T>> key) {
        return key.equals(this.registryKey) ? (Registry<T>) this.registry : null;
    }

    /** Registers the supplied value under name when this event is for registryKey; does nothing otherwise. */
    public <T> void register(final ResourceKey<? extends Registry<T>> registryKey, final ResourceLocation name,
            final Supplier<T> valueSupplier) {
        final Registry<T> target = getRegistry(registryKey);
        if (target != null) {
            Registry.register(target, name, valueSupplier.get());
        }
    }
}
