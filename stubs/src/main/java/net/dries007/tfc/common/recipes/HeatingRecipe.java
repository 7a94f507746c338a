// Stand-in for TFC's HeatingRecipe: an item that melts into a fluid at a temperature.
package net.dries007.tfc.common.recipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class HeatingRecipe implements Recipe<RecipeInput> {
    public static final RecipeType<HeatingRecipe> TYPE = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("tfc", "heating"));
    /** {"ingredient": ..., "result_fluid": fluid stack, "temperature": degrees}. */
    public static final com.mojang.serialization.MapCodec<HeatingRecipe> CODEC =
            com.mojang.serialization.codecs.RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(recipe -> recipe.ingredient),
                    FluidStack.CODEC.fieldOf("result_fluid").forGetter(recipe -> recipe.outputFluid),
                    com.mojang.serialization.Codec.FLOAT.fieldOf("temperature").forGetter(recipe -> recipe.temperature)
            ).apply(instance, HeatingRecipe::new));
    public static final RecipeSerializer<HeatingRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public com.mojang.serialization.MapCodec<HeatingRecipe> codec() {
            return CODEC;
        }

        /** Sent as the recipe's JSON. */
        @Override
        public net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, HeatingRecipe> streamCodec() {
            return net.minecraft.network.codec.StreamCodec.of((buffer, recipe) -> buffer.writeUtf(CODEC.codec()
                            .encodeStart(com.mojang.serialization.JsonOps.INSTANCE, recipe).getOrThrow().toString(), Short.MAX_VALUE),
                    buffer -> CODEC.codec().parse(com.mojang.serialization.JsonOps.INSTANCE,
                            com.google.gson.JsonParser.parseString(buffer.readUtf(Short.MAX_VALUE))).getOrThrow());
        }
    };
    private final Ingredient ingredient;
    private final FluidStack outputFluid;
    private final float temperature;

    public HeatingRecipe(final Ingredient ingredient, final FluidStack outputFluid, final float temperature) {
        this.ingredient = ingredient;
        this.outputFluid = outputFluid;
        this.temperature = temperature;
    }

    public boolean matches(final ItemStack stack) {
        return ingredient.test(stack);
    }

    public FluidStack getDisplayOutputFluid() {
        return outputFluid.copy();
    }

    public float getTemperature() {
        return temperature;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        // This is always empty because the stub keeps no result item, unlike TerraFirmaCraft's
        // heating recipes, which can also give an item.
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }
}
