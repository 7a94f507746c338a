// Stand-in for Research'd's RecipeUnlockEffectData: the recipes a team has not unlocked yet.
package com.portingdeadmods.researchd.impl.research.effect.data;

import com.portingdeadmods.portingdeadlibs.utils.UniqueArray;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record RecipeUnlockEffectData(UniqueArray<ResourceLocation> blockedRecipes)
        implements ResearchEffectData<RecipeUnlockEffectData> {
    public static final Type<RecipeUnlockEffectData> TYPE = Type.register(
            ResourceLocation.fromNamespaceAndPath("researchd", "recipe_unlock"),
            StreamCodec.of(RecipeUnlockEffectData::write, RecipeUnlockEffectData::read));

    /** No recipe blocked yet. */
    public RecipeUnlockEffectData() {
        this(new UniqueArray<>());
    }

    public boolean contains(ResourceLocation recipe) {
        return blockedRecipes.contains(recipe);
    }

    @Override
    public Type<RecipeUnlockEffectData> type() {
        return TYPE;
    }

    private static void write(RegistryFriendlyByteBuf buffer, RecipeUnlockEffectData data) {
        buffer.writeInt(data.blockedRecipes.size());
        for (ResourceLocation recipe : data.blockedRecipes) buffer.writeUtf(recipe.toString(), 32767);
    }

    private static RecipeUnlockEffectData read(RegistryFriendlyByteBuf buffer) {
        UniqueArray<ResourceLocation> recipes = new UniqueArray<>();
        for (int i = buffer.readInt(); i > 0; i--) recipes.add(ResourceLocation.parse(buffer.readUtf(32767)));
        return new RecipeUnlockEffectData(recipes);
    }
}
