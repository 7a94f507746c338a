// Stand-in for Polymorph's IRecipeData: the recipe a player (or block) chose among those its input fits.
package com.illusivesoulworks.polymorph.api.common.capability;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface IRecipeData<E> {
    /** The id of the chosen recipe; empty when none was chosen. */
    Optional<ResourceLocation> getSelectedRecipe();
}
