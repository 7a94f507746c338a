// Stand-in for Research'd's ResearchMethodType: the registered kind of a research method, with its id and icon.
package com.portingdeadmods.researchd.api.research.methods;

import com.portingdeadmods.researchd.api.research.ResearchIcon;

import net.minecraft.resources.ResourceLocation;

public record ResearchMethodType(ResourceLocation id, ResearchIcon icon) {
    /** A type for a method that stands on its own (not a combination of methods). */
    public static ResearchMethodType single(ResourceLocation id, ResearchIcon icon) {
        return new ResearchMethodType(id, icon);
    }
}
