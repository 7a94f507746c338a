// Stand-in for Modern Industrialization's MachineRecipe: one input item made into an output over some ticks;
// built in code here (no serializer).
package aztech.modern_industrialization.machines.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class MachineRecipe implements Recipe<RecipeInput> {
    private final RecipeType<MachineRecipe> type;
    private final Ingredient input;
    private final ItemStack output;
    public final int duration;
    /** The item outputs, each with its amount and the chance it is made. */
    public final java.util.List<ItemOutput> itemOutputs;
    /** The item inputs, each with the amount a run takes. */
    public final java.util.List<ItemInput> itemInputs;

    public MachineRecipe(final RecipeType<MachineRecipe> type, final Ingredient input, final ItemStack output,
            final int duration) {
        this.type = type;
        this.input = input;
        this.output = output;
        this.duration = duration;
        this.itemInputs = java.util.List.of(new ItemInput(input, 1));
        // Each output built here has probability 1, so it is always made, whereas Modern
        // Industrialization's recipes take each output's chance from the recipe data.
        this.itemOutputs = output.isEmpty() ? java.util.List.of() : java.util.List.of(new ItemOutput(
                aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant.of(output), output.getCount(), 1F));
    }

    /** A recipe with several item outputs. */
    public MachineRecipe(final RecipeType<MachineRecipe> type, final java.util.List<ItemInput> itemInputs,
            final java.util.List<ItemOutput> itemOutputs, final int duration) {
        this.type = type;
        this.itemInputs = java.util.List.copyOf(itemInputs);
        this.input = itemInputs.isEmpty() ? Ingredient.EMPTY : itemInputs.getFirst().ingredient();
        this.output = itemOutputs.isEmpty() ? ItemStack.EMPTY : itemOutputs.getFirst().getStack();
        this.duration = duration;
        this.itemOutputs = java.util.List.copyOf(itemOutputs);
    }

    public record ItemInput(Ingredient ingredient, int amount) {
    }

    public record ItemOutput(aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant variant,
            int amount, float probability) {
        public ItemStack getStack() {
            return variant.toStack(amount);
        }
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, input);
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return output;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        throw new UnsupportedOperationException("Machine recipes have no serializer here");
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
