// Stand-in for Eternal Starlight's Delight's ESDPlatform: the recipe ids the mod asks to remove.
package com.minor2cch.eternalstarlightdelight.platform;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class ESDPlatform {
    public static final List<ResourceLocation> REMOVE_RECIPE_LIST = new ArrayList<>();

    private ESDPlatform() {
    }
}
