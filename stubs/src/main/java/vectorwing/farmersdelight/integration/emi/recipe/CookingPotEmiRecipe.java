// Stand-in for Farmer's Delight's cooking-pot EMI recipe (with Survivor's Delight's duck, which its mixin adds to
// the class, folded in): item inputs, a container, a result, and maybe a fluid.
package vectorwing.farmersdelight.integration.emi.recipe;

import java.util.List;

import com.vomiter.survivorsdelight.compat.emi.ICookingPotEMIRecipeDuck;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * Holds the id, inputs, output and fluid ingredient, which the duck getter returns; addWidgets
 * lays out only the input slots, three to a row 18 pixels apart, giving the output and fluid no
 * widget.
 */
public class CookingPotEmiRecipe implements EmiRecipe, ICookingPotEMIRecipeDuck {
    public static final EmiRecipeCategory CATEGORY = new EmiRecipeCategory(
            ResourceLocation.fromNamespaceAndPath("farmersdelight", "cooking"), EmiStack.EMPTY);

    private final ResourceLocation id;
    private final List<EmiIngredient> inputs;
    private final EmiStack output;
    private final SizedFluidIngredient fluid;

    public CookingPotEmiRecipe(final ResourceLocation id, final List<EmiIngredient> inputs, final EmiStack output,
            final SizedFluidIngredient fluid) {
        this.id = id;
        this.inputs = inputs;
        this.output = output;
        this.fluid = fluid;
    }

    @Override
    public SizedFluidIngredient sdtfc$getFluidIngredient() {
        return fluid;
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return CATEGORY;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of(output);
    }

    @Override
    public int getDisplayWidth() {
        return 116;
    }

    @Override
    public int getDisplayHeight() {
        return 56;
    }

    @Override
    public void addWidgets(final WidgetHolder widgets) {
        for (int i = 0; i < inputs.size(); i++) {
            widgets.addSlot(inputs.get(i), (i % 3) * 18, (i / 3) * 18);
        }
    }
}
