// Stand-in for TFMG's VatMachineRecipe: a vat recipe with the vat types it may run in and the heat it needs.
package com.drmangotea.tfmg.recipes;

import com.drmangotea.tfmg.content.machinery.vat.base.registry.types.VatType;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import java.util.List;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public class VatMachineRecipe extends ProcessingRecipe<SingleRecipeInput, ProcessingRecipeParams> {
    public static final RecipeType<VatMachineRecipe> TYPE =
            RecipeType.simple(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("tfmg", "vat_machine_recipe"));
    /** {"ingredients": [...], "allowedVatTypes": [vat type ids], "heatLevel": n (default 0)}. */
    public static final com.mojang.serialization.MapCodec<VatMachineRecipe> CODEC =
            com.mojang.serialization.codecs.RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Ingredient.CODEC.listOf().fieldOf("ingredients").forGetter(recipe -> recipe.ingredients),
                    net.minecraft.resources.ResourceLocation.CODEC.xmap(VatType::new, VatType::type).listOf()
                            .fieldOf("allowedVatTypes").forGetter(recipe -> recipe.allowedVatTypes),
                    com.mojang.serialization.Codec.INT.optionalFieldOf("heatLevel", 0).forGetter(recipe -> recipe.heatLevel)
            ).apply(instance, (ingredients, types, heat) -> new VatMachineRecipe(TYPE, ingredients, types, heat)));
    public static final net.minecraft.world.item.crafting.RecipeSerializer<VatMachineRecipe> SERIALIZER =
            new net.minecraft.world.item.crafting.RecipeSerializer<>() {
                @Override
                public com.mojang.serialization.MapCodec<VatMachineRecipe> codec() {
                    return CODEC;
                }

                /** Sent as the recipe's JSON. */
                @Override
                public net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, VatMachineRecipe> streamCodec() {
                    return net.minecraft.network.codec.StreamCodec.of((buffer, recipe) -> buffer.writeUtf(CODEC.codec()
                                    .encodeStart(com.mojang.serialization.JsonOps.INSTANCE, recipe).getOrThrow().toString(), Short.MAX_VALUE),
                            buffer -> CODEC.codec().parse(com.mojang.serialization.JsonOps.INSTANCE,
                                    com.google.gson.JsonParser.parseString(buffer.readUtf(Short.MAX_VALUE))).getOrThrow());
                }
            };

    public final List<VatType> allowedVatTypes;
    public final int heatLevel;

    private final List<Ingredient> ingredients;

    public VatMachineRecipe(final RecipeType<?> type, final List<Ingredient> ingredients, final List<VatType> allowedVatTypes,
                            final int heatLevel) {
        super(type, ingredients.isEmpty() ? Ingredient.EMPTY : ingredients.getFirst(), List.of());
        this.ingredients = List.copyOf(ingredients);
        this.allowedVatTypes = List.copyOf(allowedVatTypes);
        this.heatLevel = heatLevel;
    }

    @Override
    public net.minecraft.world.item.crafting.RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    /** Every ingredient of the vat (fluids are not modelled). */
    @Override
    public net.minecraft.core.NonNullList<Ingredient> getIngredients() {
        return net.minecraft.core.NonNullList.of(Ingredient.EMPTY, ingredients.toArray(Ingredient[]::new));
    }
}
