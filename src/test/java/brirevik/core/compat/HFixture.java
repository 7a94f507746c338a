/*
 * Static helpers for the compat tests. They look up a level of the started test server by
 * dimension key, build dimension keys from string ids, and bind a tag on a registry while carrying
 * over the tags already bound there.
 */
package brirevik.core.compat;

import brirevik.core.TestHost;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

/** Shared set-up of the area-H tests: the started server's levels, registered entries and bound tags. */
final class HFixture {
    private HFixture() {
    }

    /**
     * Returns the level that the test host's server holds for the given dimension key.
     */
    static ServerLevel level(final ResourceKey<Level> dimension) {
        return TestHost.host().server.getLevel(dimension);
    }

    static ResourceKey<Level> dimension(final String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
    }

    /** Adds the tag (replacing its entries) and keeps the registry's other tags. */
    @SafeVarargs
    static synchronized <T> TagKey<T> tag(final Registry<T> registry, final String id, final T... values) {
        // The method is synchronized on the class, so two callers cannot interleave between
        // reading the current tags and binding the new set, which would lose one caller's tag.
        final TagKey<T> tag = TagKey.create(registry.key(), ResourceLocation.parse(id));
        final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
        // Every tag already on the registry is copied into the map first, with its holders as a
        // list, so that binding the full map keeps them.
        registry.getTags().forEach(pair -> tags.put(pair.getFirst(), pair.getSecond().stream().toList()));
        // The new tag is put after the copy, so an existing tag with this id has its entries
        // replaced by the given values.
        tags.put(tag, java.util.Arrays.stream(values).map(registry::wrapAsHolder).toList());
        registry.bindTags(tags);
        return tag;
    }
}
