// Stand-in for GregTech CEu's RecipeCapability: a kind of recipe content (items, fluids, EU...), one instance each.
package com.gregtechceu.gtceu.api.capability.recipe;

public abstract class RecipeCapability<T> {
    public final String name;

    protected RecipeCapability(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
