// Stand-in for GregTech CEu's ResearchManager: what counts as a research data item.
package com.gregtechceu.gtceu.utils;

import com.gregtechceu.gtceu.data.item.GTDataComponents;
import net.minecraft.world.item.ItemStack;

public final class ResearchManager {
    private ResearchManager() {
    }

    /** A stack with the data item component (GT does not look at the data bank requirement here). */
    public static boolean isStackDataItem(final ItemStack stack, final boolean isDataBank) {
        return stack.get(GTDataComponents.DATA_ITEM) != null;
    }

    /** GT's data orb, registered on first use. */
    public static synchronized net.minecraft.world.item.Item dataOrb() {
        final net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("gtceu", "data_orb");
        // GTCEu registers its data orb at startup with its other items; this stub looks it up and
        // registers it only when absent.
        final net.minecraft.world.item.Item present = net.minecraft.core.registries.BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        return present != null ? present : net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, id,
                new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
    }

    /** A research station recipe when CWU/t is given, else a scanner recipe; handed to the output. */
    public static void createDefaultResearchRecipe(final com.gregtechceu.gtceu.api.recipe.GTRecipeType recipeType,
            final String researchId, final ItemStack researchItem, final net.neoforged.neoforge.fluids.FluidStack researchFluid,
            final ItemStack dataStack, final int duration, final long eut, final int cwut,
            final net.minecraft.data.recipes.RecipeOutput provider) {
        final boolean station = cwut > 0;
        final com.gregtechceu.gtceu.api.recipe.GTRecipeType type = station
                ? com.gregtechceu.gtceu.data.recipe.GTRecipeTypes.RESEARCH_STATION_RECIPES
                : com.gregtechceu.gtceu.data.recipe.GTRecipeTypes.SCANNER_RECIPES;
        final net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("gtceu",
                type.registryName.getPath() + "/1_x_" + researchId);
        // This stub keeps the research facts as string data; GTCEu's recipe takes the research and
        // data items as inputs and outputs the data item with the research written on it.
        final ResearchRecipe recipe = new ResearchRecipe(id, type, duration);
        recipe.data.putString("research_id", researchId);
        recipe.data.putString("assembly_type", recipeType.registryName.toString());
        recipe.data.putString("research_item", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(researchItem.getItem()).toString());
        recipe.data.putString("data_item", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(dataStack.getItem()).toString());
        recipe.data.putString("eut", Long.toString(eut));
        recipe.data.putString("cwut", Integer.toString(cwut));
        provider.accept(id, recipe, null);
    }

    /** A research recipe as the vanilla recipe data generation hands on. */
    public static final class ResearchRecipe extends com.gregtechceu.gtceu.api.recipe.kind.GTRecipe
            implements net.minecraft.world.item.crafting.Recipe<net.minecraft.world.item.crafting.RecipeInput> {
        ResearchRecipe(final net.minecraft.resources.ResourceLocation id, final com.gregtechceu.gtceu.api.recipe.GTRecipeType type,
                final int duration) {
            super(id, type, duration);
        }

        @Override
        public ItemStack getResultItem(final net.minecraft.core.HolderLookup.Provider registries) {
            return ItemStack.EMPTY;
        }

        @Override
        public net.minecraft.world.item.crafting.RecipeSerializer<?> getSerializer() {
            // Throws in this stub; GTCEu's recipes return its recipe serializer, and its
            // GTRecipeType is itself a vanilla RecipeType.
            throw new UnsupportedOperationException("GT recipes are written by GTRecipeBuilder");
        }

        @Override
        public net.minecraft.world.item.crafting.RecipeType<?> getType() {
            throw new UnsupportedOperationException("GT recipe types are GTRecipeType");
        }
    }
}
