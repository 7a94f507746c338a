// Stand-in for NeoForge's DeferredRegister: queues entries and registers them (and its aliases) when the mod bus posts
// the RegisterEvent of its registry, binding each DeferredHolder to the registered value.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();
    private boolean seenRegisterEvent;
    private boolean registeredEventBus;

    protected DeferredRegister(final ResourceKey<? extends Registry<T>> registryKey, final String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(final ResourceKey<? extends Registry<T>> registryKey,
            final String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(final String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(final String modid) {
        return new Items(modid);
    }

    public <I extends T> DeferredHolder<T, I> register(final String name, final Supplier<? extends I> sup) {
        if (this.seenRegisterEvent) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        final DeferredHolder<T, I> holder = createHolder(this.registryKey,
                ResourceLocation.fromNamespaceAndPath(this.namespace, name));
        for (final DeferredHolder<T, ? extends T> existing : this.entries.keySet()) {
            if (existing.getId().equals(holder.getId())) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        this.entries.put(holder, sup);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(final ResourceKey<? extends Registry<T>> registryKey,
            final ResourceLocation key) {
        return DeferredHolder.create(registryKey, key);
    }

    /** Old ids that should resolve to new ones in the registry (save-data migration). */
    public void addAlias(final ResourceLocation from, final ResourceLocation to) {
        this.aliases.put(from, to);
    }

    public void register(final IEventBus bus) {
        if (this.registeredEventBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        this.registeredEventBus = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(final RegisterEvent event) {
        final Registry<T> registry = event.getRegistry(this.registryKey);
        if (registry == null) {
            return;
        }
        this.seenRegisterEvent = true;
        this.aliases.forEach(registry::addAlias);
        for (final Map.Entry<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entry : this.entries.entrySet()) {
            final DeferredHolder<T, T> holder = (DeferredHolder<T, T>) entry.getKey();
            final T value = entry.getValue().get();
            event.register(this.registryKey, holder.getId(), () -> value);
            holder.bind(value);
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(final String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> register(final String name, final Supplier<? extends B> sup) {
            return (DeferredBlock<B>) super.register(name, sup);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(final String name,
                final Function<BlockBehaviour.Properties, ? extends B> func, final BlockBehaviour.Properties props) {
            return register(name, () -> func.apply(props));
        }

        public DeferredBlock<Block> registerSimpleBlock(final String name, final BlockBehaviour.Properties props) {
            return registerBlock(name, Block::new, props);
        }

        @Override
        protected <I extends Block> DeferredBlock<I> createHolder(final ResourceKey<? extends Registry<Block>> registryKey,
                final ResourceLocation key) {
            return DeferredBlock.createBlock(ResourceKey.create(registryKey, key));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(final String namespace) {
            super(Registries.ITEM, namespace);
        }

        /** Registers a plain BlockItem for the block under the block's own path. */
        public DeferredHolder<Item, BlockItem> registerSimpleBlockItem(final DeferredHolder<Block, ? extends Block> block) {
            return register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }
}
