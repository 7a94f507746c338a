package brirevik.core.compat;

import dev.latvian.mods.kubejs.recipe.KubeRecipe;

import net.minecraft.resources.ResourceLocation;

public final class GtComputationRecipeIdentity {
    private GtComputationRecipeIdentity() {
    }

    /**
     * Only three specific brirevik circuit-assembler recipe IDs may be assigned. Any other recipe
     * type or ID throws, and nothing is saved.
     */
    public static void preserveAssemblerId(KubeRecipe recipe, ResourceLocation id) {
        if (recipe.type.id.equals(ResourceLocation.parse("gtceu:circuit_assembler"))
            && id.getNamespace().equals("brirevik")
            && (id.getPath().equals("assembler/greate_computation/hpca_active_cooler_component")
                || id.getPath().equals("assembler/greate_computation/hpca_advanced_computation_component")
                || id.getPath().equals("assembler/greate_computation/hpca_bridge_component"))) {
            // The ID is set before save() so that the recipe is stored under this exact ID.
            recipe.id = id;
            recipe.save();
            return;
        }
        throw new IllegalArgumentException("Unreviewed computation recipe host or identity");
    }
}
