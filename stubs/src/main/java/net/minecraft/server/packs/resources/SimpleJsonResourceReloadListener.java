// Stand-in for Minecraft's SimpleJsonResourceReloadListener: parses data/<ns>/<dir>/**.json and passes them to apply.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Files data/<ns>/<directory>/<path>.json are handed to apply under the id <ns>:<path>. */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private static final String SUFFIX = ".json";

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(final Gson gson, final String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public final CompletableFuture<Void> reload(final PreparationBarrier barrier, final ResourceManager resourceManager,
            final ProfilerFiller preparationsProfiler, final ProfilerFiller reloadProfiler,
            final Executor backgroundExecutor, final Executor gameExecutor) {
        return CompletableFuture.supplyAsync(() -> prepare(resourceManager, preparationsProfiler), backgroundExecutor)
                .thenCompose(barrier::wait)
                .thenAcceptAsync(prepared -> apply(prepared, resourceManager, reloadProfiler), gameExecutor);
    }

    /** Parses each JSON file of the directory; a file that cannot be read or parsed is logged and skipped. */
    protected Map<ResourceLocation, JsonElement> prepare(final ResourceManager resourceManager,
            final ProfilerFiller profiler) {
        final Map<ResourceLocation, JsonElement> output = new HashMap<>();
        final String prefix = directory + "/";
        resourceManager.listResources(directory, id -> id.getPath().endsWith(SUFFIX)).forEach((file, resource) -> {
            final String path = file.getPath();
            final ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(prefix.length(), path.length() - SUFFIX.length()));
            try (Reader reader = resource.openAsReader()) {
                final JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    throw new JsonParseException("Empty file");
                }
                if (output.putIfAbsent(id, json) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with ID " + id);
                }
            } catch (IllegalArgumentException | IOException | JsonParseException error) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, error);
            }
        });
        return output;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager,
            ProfilerFiller profiler);
}
