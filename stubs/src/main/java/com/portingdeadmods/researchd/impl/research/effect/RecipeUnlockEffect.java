// Stand-in for Research'd's RecipeUnlockEffect: the recipes a research unlocks (locked until it is done).
package com.portingdeadmods.researchd.impl.research.effect;

import com.portingdeadmods.researchd.api.research.effects.ResearchEffect;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record RecipeUnlockEffect(List<ResourceLocation> recipes) implements ResearchEffect {
}
