// Stand-in for GregTech CEu's Content: one recipe content with its chance (out of maxChance) and tier boost.
package com.gregtechceu.gtceu.api.recipe.content;

public class Content {
    public final Object content;
    public final int chance;
    public final int maxChance;
    public final int tierChanceBoost;

    public Content(final Object content, final int chance, final int maxChance, final int tierChanceBoost) {
        this.content = content;
        this.chance = chance;
        this.maxChance = maxChance;
        this.tierChanceBoost = tierChanceBoost;
    }

    public Object getContent() {
        return content;
    }
}
