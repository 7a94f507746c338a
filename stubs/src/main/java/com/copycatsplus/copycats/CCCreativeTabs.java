// Stand-in for Copycats+'s CCCreativeTabs: the blocks listed in its decorative and functional tabs.
package com.copycatsplus.copycats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class CCCreativeTabs {
    public static final List<Entry> DECORATIVE = new ArrayList<>();
    public static final List<Entry> FUNCTIONAL = new ArrayList<>();

    private CCCreativeTabs() {
    }

    public record Entry(ResourceLocation getId) {
    }
}
