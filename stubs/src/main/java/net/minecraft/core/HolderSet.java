// Stand-in for Minecraft's HolderSet: a set of registry entries; Named is the set a tag stands for.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> contents;

        Named(final TagKey<T> key, final List<Holder<T>> contents) {
            this.key = key;
            this.contents = List.copyOf(contents);
        }

        public TagKey<T> key() {
            return key;
        }

        @Override
        public Stream<Holder<T>> stream() {
            return contents.stream();
        }
    }

    default int size() {
        return (int) stream().count();
    }

    /** Whether the entry is in the set; entries compare by their value. */
    default boolean contains(final Holder<T> holder) {
        return stream().anyMatch(entry -> entry.value() == holder.value());
    }

    default java.util.Iterator<Holder<T>> iterator() {
        return stream().iterator();
    }
}
