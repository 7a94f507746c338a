// Stand-in for Create Fishery Industry's recipe generator: adds a generated peeling recipe for each raw fish.
package com.adonis.createfisheryindustry.recipe;

import com.adonis.createfisheryindustry.CreateFisheryIndustry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CreateFisheryRecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateFisheryRecipeManager.class);
    /** The raw fish that a peeler skins. */
    private static final List<Item> FISH = List.of(Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH);

    private CreateFisheryRecipeManager() {
    }

    /**
     * Adds createfisheryindustry:peeling/generated/<fish namespace>/<fish path> for each fish to the server's
     * recipes, keeping any recipe already loaded under that id.
     */
    public static void onServerStarted(final ServerStartedEvent event) {
        final RecipeManager manager = event.getServer().getRecipeManager();
        final Map<ResourceLocation, RecipeHolder<?>> recipes = new LinkedHashMap<>();
        manager.getRecipes().forEach(recipe -> recipes.put(recipe.id(), recipe));
        final Item skin = CreateFisheryIndustry.FISH_SKIN.get();
        int added = 0;
        for (final Item fish : FISH) {
            final ResourceLocation fishId = BuiltInRegistries.ITEM.getKey(fish);
            final ResourceLocation id = ResourceLocation.fromNamespaceAndPath(CreateFisheryIndustry.MODID,
                    "peeling/generated/" + fishId.getNamespace() + "/" + fishId.getPath());
            if (recipes.putIfAbsent(id, new RecipeHolder<>(id, new PeelingRecipe(fish, skin))) == null) {
                added++;
            }
        }
        manager.replaceRecipes(recipes.values());
        LOGGER.info("Generated {} peeling recipes", added);
    }
}
