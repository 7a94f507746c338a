// Stand-in for Almost Unified's API: which item a variant item is unified into.
package com.almostreliable.unified.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class AlmostUnified {
    public static final AlmostUnified INSTANCE = new AlmostUnified();
    private final Map<Item, Item> targets = new ConcurrentHashMap<>();

    private AlmostUnified() {
    }

    public void unify(final Item variant, final Item target) {
        targets.put(variant, target);
    }

    public Item getVariantItemTarget(final ItemLike variant) {
        return targets.get(variant.asItem());
    }
}
