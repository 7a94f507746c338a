// Stand-in for GregTech CEu's ResearchRecipeBuilder: describes the research that unlocks an assembly line recipe.
package com.gregtechceu.gtceu.api.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class ResearchRecipeBuilder {
    private ResearchRecipeBuilder() {
    }

    public record ResearchRecipeEntry(String researchId, ItemStack researchItem, FluidStack researchFluid,
                                      ItemStack dataStack, int duration, long EUt, int CWUt) {
    }

    public static final class StationRecipeBuilder {
        private static final int TOTAL_CWU = 144;
        private ItemStack researchStack = ItemStack.EMPTY;
        private int cwut;
        private long eut;

        public StationRecipeBuilder researchStack(final ItemStack stack) {
            this.researchStack = stack;
            return this;
        }

        public StationRecipeBuilder CWUt(final int cwut) {
            this.cwut = cwut;
            return this;
        }

        public StationRecipeBuilder EUt(final long eut) {
            this.eut = eut;
            return this;
        }

        public ResearchRecipeEntry build() {
            if (researchStack.isEmpty()) throw new IllegalArgumentException("Research stack cannot be empty");
            if (cwut <= 0) throw new IllegalArgumentException("CWU/t must be positive");
            final String researchId = BuiltInRegistries.ITEM.getKey(researchStack.getItem()).getPath();
            return new ResearchRecipeEntry(researchId, researchStack.copy(), FluidStack.EMPTY,
                    new ItemStack(com.gregtechceu.gtceu.utils.ResearchManager.dataOrb()), Math.max(1, TOTAL_CWU / cwut), eut, cwut);
        }
    }
}
