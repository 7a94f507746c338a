// Stand-in for Greate's GreateValues: its tiers (GT voltage tiers, each with a material) and the tiered recipe kinds
// that GT recipe types convert to.
package electrolyte.greate;

import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.EnergyStack;
import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public final class GreateValues {
    private static final String[] MATERIALS = {"andesite_alloy", "steel", "aluminium", "stainless_steel", "titanium",
            "tungsten_steel", "rhodium_plated_palladium", "naquadah_alloy", "darmstadtium", "neutronium"};

    private static final Map<ResourceLocation, TieredStandardProcessingRecipe.Kind> KINDS = Map.of(
            ResourceLocation.fromNamespaceAndPath("gtceu", "mixer"), kind("mixing", 9, 4, 2, 2),
            ResourceLocation.fromNamespaceAndPath("gtceu", "compressor"), kind("pressing", 1, 1, 0, 0),
            ResourceLocation.fromNamespaceAndPath("gtceu", "bender"), kind("pressing", 2, 1, 0, 0),
            ResourceLocation.fromNamespaceAndPath("gtceu", "ore_washer"), kind("splashing", 1, 3, 1, 0),
            ResourceLocation.fromNamespaceAndPath("gtceu", "macerator"), kind("milling", 1, 4, 0, 0));

    private GreateValues() {
    }

    private static TieredStandardProcessingRecipe.Kind kind(final String type, final int items, final int outputs,
            final int fluids, final int fluidOutputs) {
        return new TieredStandardProcessingRecipe.Kind(RecipeType.simple(Greate.id(type)), items, outputs, fluids,
                fluidOutputs);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R extends TieredStandardProcessingRecipe<?>> TieredStandardProcessingRecipe.Factory<R> getFactory(
            final ResourceLocation gtRecipeType) {
        final TieredStandardProcessingRecipe.Kind kind = KINDS.get(gtRecipeType);
        return kind == null ? null : builder -> (R) new TieredStandardProcessingRecipe(kind, builder);
    }

    public static int convertGTEUToTier(final List<Content> energy) {
        long voltage = 0L;
        for (final Content content : energy) {
            if (content.getContent() instanceof EnergyStack stack) {
                voltage = Math.max(voltage, stack.voltage());
            }
        }
        for (int tier = 0; tier <= GTValues.MAX; tier++) {
            if (voltage <= GTValues.V[tier]) {
                return tier;
            }
        }
        return GTValues.MAX;
    }

    public static String getMaterialFromTier(final int tier) {
        return tier >= 0 && tier < MATERIALS.length ? MATERIALS[tier] : null;
    }
}
