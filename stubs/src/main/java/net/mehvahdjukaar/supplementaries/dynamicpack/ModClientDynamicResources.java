// Stand-in for Supplementaries' ModClientDynamicResources: builds way-sign item textures from each sign's texture.
package net.mehvahdjukaar.supplementaries.dynamicpack;

import net.mehvahdjukaar.moonlight.api.resources.RPUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

public final class ModClientDynamicResources {
    private ModClientDynamicResources() {
    }

    public static ResourceLocation createWaySignItemTexture(final ResourceManager manager, final Item sign) {
        return RPUtils.findFirstItemTextureLocation(manager, sign);
    }
}
