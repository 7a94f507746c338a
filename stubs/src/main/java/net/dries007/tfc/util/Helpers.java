// Stand-in for TFC's Helpers: TFC's general helpers used here.
package net.dries007.tfc.util;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;

public final class Helpers {
    private Helpers() {
    }

    /** A random item of the tag, or empty when the tag has none. */
    public static Optional<Item> randomItem(final TagKey<Item> tag, final RandomSource random) {
        final List<Item> items = BuiltInRegistries.ITEM.getTag(tag).map(set -> set.stream().map(Holder::value).toList())
                .orElse(List.of());
        return items.isEmpty() ? Optional.empty() : Optional.of(items.get(random.nextInt(items.size())));
    }
}
