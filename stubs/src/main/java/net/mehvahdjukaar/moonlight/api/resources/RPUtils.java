// Stand-in for Moonlight's RPUtils: finds an item's texture (its model's first layer; here item/<path>).
package net.mehvahdjukaar.moonlight.api.resources;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

public final class RPUtils {
    private RPUtils() {
    }

    public static ResourceLocation findFirstItemTextureLocation(final ResourceManager manager, final Item item) {
        final ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "item/" + id.getPath());
    }
}
