// Stand-in for Minecraft's TagManager: binds data/<ns>/tags/<registry>/<path>.json ({"values": [ids]}, top pack
// only), read by TagLoader, to the built-in registries; registries with no tag file keep their tags.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class TagManager implements PreparableReloadListener {
    @Override
    public CompletableFuture<Void> reload(final PreparationBarrier barrier, final ResourceManager resources,
            final ProfilerFiller preparationsProfiler, final ProfilerFiller reloadProfiler,
            final Executor backgroundExecutor, final Executor gameExecutor) {
        return CompletableFuture.supplyAsync(() -> {
            final Map<Registry<?>, Map<ResourceLocation, List<ResourceLocation>>> loaded = new HashMap<>();
            for (final ResourceLocation registry : BuiltInRegistries.REGISTRY.keySet()) {
                final String directory = "tags/" + registry.getPath();
                new TagLoader<>(directory).load(resources).forEach((tag, values) -> loaded
                        .computeIfAbsent(BuiltInRegistries.REGISTRY.get(registry), key -> new HashMap<>())
                        .put(tag, values.stream().map(ResourceLocation::parse).toList()));
            }
            return loaded;
        }, backgroundExecutor).thenCompose(barrier::wait).thenAcceptAsync(loaded -> loaded.forEach(TagManager::bind), gameExecutor);
    }

    /** An unknown id fails the load. */
    private static <T> void bind(final Registry<T> registry, final Map<ResourceLocation, List<ResourceLocation>> files) {
        final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
        files.forEach((id, values) -> tags.put(TagKey.create(registry.key(), id), values.stream().map(value -> {
            // An unknown id throws and fails the whole reload here; Minecraft instead logs the
            // missing references and leaves that tag out.
            if (!registry.containsKey(value)) {
                throw new IllegalStateException("Unknown entry " + value + " in tag " + id);
            }
            return registry.wrapAsHolder(registry.get(value));
        }).toList()));
        registry.bindTags(tags);
    }
}
