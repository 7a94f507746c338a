// Stand-in for Minecraft's PlayerAdvancements: the advancement criteria a player has been awarded.
package net.minecraft.server;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Set<String> awarded = new LinkedHashSet<>();

    /** False when the criterion was already awarded. */
    public boolean award(final ResourceLocation advancement, final String criterion) {
        return awarded.add(advancement + "#" + criterion);
    }

    public boolean isAwarded(final ResourceLocation advancement, final String criterion) {
        return awarded.contains(advancement + "#" + criterion);
    }
}
