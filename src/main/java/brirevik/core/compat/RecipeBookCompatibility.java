/*
 * Gives each listed recipe type found in the recipe-type registry an UNKNOWN recipe-book category.
 * initialize must subscribe before the client event fires. validate then compares the counter set
 * by registerFallbacks with the list size and throws unless all six types were found.
 */
package brirevik.core.compat;

import brirevik.core.Createch2Core;

import java.util.List;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;

/**
 * Assigns the UNKNOWN recipe-book category to a fixed list of custom modded
 * recipe types that are present at runtime.
 */
public final class RecipeBookCompatibility {
    private static final List<ResourceLocation> FALLBACK_TYPES = List.of(
            type("alchemistry", "dissolver"),
            type("avaritia", "compressor_recipe"),
            type("avaritia", "crafting_table_recipe"),
            type("justdynathings", "paradox_mixer"),
            type("justdynathings", "reforger"),
            type("stellaris", "rocket_station"));
    private static int registeredTypes;

    private RecipeBookCompatibility() {}

    public static void initialize(IEventBus modEventBus) {
        modEventBus.addListener(RecipeBookCompatibility::registerFallbacks);
    }

    public static void validate() {
        if (registeredTypes != FALLBACK_TYPES.size()) {
            throw new IllegalStateException(
                    "[Createch 2 Core] Recipe-book fallback census is incomplete: "
                            + registeredTypes + "/" + FALLBACK_TYPES.size());
        }
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Custom recipe-book fallback categories: ACTIVE "
                        + "({} types)", registeredTypes);
    }

    private static void registerFallbacks(RegisterRecipeBookCategoriesEvent event) {
        // Reset so that a repeated event recounts from zero and does not inflate the total.
        registeredTypes = 0;
        for (ResourceLocation id : FALLBACK_TYPES) {
            // A type whose mod is absent is skipped. This leaves the count below the list size,
            // for example 5/6, so validate throws.
            BuiltInRegistries.RECIPE_TYPE.getOptional(id).ifPresent(type -> {
                event.registerRecipeCategoryFinder(type, recipe -> RecipeBookCategories.UNKNOWN);
                registeredTypes++;
            });
        }
    }

    private static ResourceLocation type(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
