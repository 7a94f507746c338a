// Stand-in for Minecraft's TagLoader: reads the tag files of one registry from the datapacks.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class TagLoader<T> {
    private final String directory;

    public TagLoader(final String directory) {
        this.directory = directory;
    }

    public Map<ResourceLocation, List<String>> load(final ResourceManager manager) {
        final Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
        // Only the top pack's file for each tag is read here, so lower packs are never merged and
        // "replace" is ignored, unlike Minecraft's loader.
        for (final Map.Entry<ResourceLocation, Resource> file : manager.listResources(directory, id -> id.getPath().endsWith(".json")).entrySet()) {
            final String path = file.getKey().getPath();
            final ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = file.getValue().openAsReader()) {
                final JsonElement json = JsonParser.parseReader(reader);
                final List<String> values = tags.computeIfAbsent(tag, ignored -> new ArrayList<>());
                // Each value must be a plain string here; Minecraft also accepts {"id",
                // "required"} entries.
                json.getAsJsonObject().getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
            } catch (final IOException error) {
                throw new IllegalStateException("Cannot read tag file " + file.getKey(), error);
            }
        }
        return tags;
    }
}
