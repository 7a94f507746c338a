// Stand-in for EMI's EmiRecipeCategory: a recipe category with its id and icon.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    public final ResourceLocation id;
    public final EmiStack icon;

    public EmiRecipeCategory(final ResourceLocation id, final EmiStack icon) {
        this.id = id;
        this.icon = icon;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName() {
        // Slashes in the path stay here; EMI replaces them with dots.
        return Component.translatable("emi.category." + id.getNamespace() + "." + id.getPath());
    }
}
