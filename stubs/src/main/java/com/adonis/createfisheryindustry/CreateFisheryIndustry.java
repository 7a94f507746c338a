// Stand-in for Create Fishery Industry's mod class: registers fish skin and the peeling recipe type and serializer.
package com.adonis.createfisheryindustry;

import com.adonis.createfisheryindustry.recipe.PeelingRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CreateFisheryIndustry {
    public static final String MODID = "createfisheryindustry";

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, MODID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    public static final DeferredHolder<Item, Item> FISH_SKIN =
            ITEMS.register("fish_skin", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<RecipeType<?>, RecipeType<PeelingRecipe>> PEELING =
            RECIPE_TYPES.register("peeling",
                    () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath(MODID, "peeling")));
    public static final DeferredHolder<RecipeSerializer<?>, PeelingRecipe.Serializer> PEELING_SERIALIZER =
            RECIPE_SERIALIZERS.register("peeling", PeelingRecipe.Serializer::new);

    public CreateFisheryIndustry(final IEventBus modBus) {
        ITEMS.register(modBus);
        RECIPE_TYPES.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
    }
}
