// Stand-in for EMI's EmiRecipes: the registered categories and recipes, baked by a worker into the recipe manager.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.resources.ResourceLocation;

public final class EmiRecipes {
    public static final List<Predicate<EmiRecipe>> invalidators = new ArrayList<>();
    private static final List<EmiRecipeCategory> categories = new ArrayList<>();
    private static final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new HashMap<>();
    private static final List<EmiRecipe> recipes = new ArrayList<>();
    public static volatile Object activeWorker;
    public static volatile EmiRecipeManager manager = new Manager(List.of(), List.of(), Map.of());

    private EmiRecipes() {
    }

    public static void clear() {
        invalidators.clear();
        categories.clear();
        workstations.clear();
        recipes.clear();
    }

    public static void addCategory(final EmiRecipeCategory category) {
        categories.add(category);
    }

    public static void addRecipe(final EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public static void bake() {
        final Worker worker = new Worker(categories, workstations, recipes);
        activeWorker = worker;
        worker.run();
    }

    static final class Worker implements Runnable {
        private final List<EmiRecipeCategory> categories;
        private final Map<EmiRecipeCategory, List<EmiIngredient>> workstations;
        private final List<EmiRecipe> recipes;

        Worker(final List<EmiRecipeCategory> categories, final Map<EmiRecipeCategory, List<EmiIngredient>> workstations,
                final List<EmiRecipe> recipes) {
            this.categories = categories;
            this.workstations = Map.copyOf(workstations);
            this.recipes = List.copyOf(recipes);
        }

        List<EmiRecipeCategory> categories() {
            return categories;
        }

        @Override
        public void run() {
            final List<EmiRecipe> valid = recipes.stream()
                    .filter(recipe -> invalidators.stream().noneMatch(invalid -> invalid.test(recipe))).toList();
            manager = new Manager(List.copyOf(categories), valid, workstations);
        }
    }

    record Manager(List<EmiRecipeCategory> getCategories, List<EmiRecipe> getRecipes,
            Map<EmiRecipeCategory, List<EmiIngredient>> workstations) implements EmiRecipeManager {
        @Override
        public List<EmiIngredient> getWorkstations(final EmiRecipeCategory category) {
            return workstations.getOrDefault(category, List.of());
        }

        @Override
        public List<EmiRecipe> getRecipes(final EmiRecipeCategory category) {
            return getRecipes.stream().filter(recipe -> recipe.getCategory() == category).toList();
        }

        @Override
        public EmiRecipe getRecipe(final ResourceLocation id) {
            return getRecipes.stream().filter(recipe -> id.equals(recipe.getId())).findFirst().orElse(null);
        }

        @Override
        public List<EmiRecipe> getRecipesByInput(final EmiStack input) {
            return getRecipes.stream().filter(recipe -> recipe.getInputs().stream()
                    .anyMatch(ingredient -> ingredient.getEmiStacks().stream().anyMatch(input::isEqual))).toList();
        }

        @Override
        public List<EmiRecipe> getRecipesByOutput(final EmiStack output) {
            return getRecipes.stream().filter(recipe -> recipe.getOutputs().stream().anyMatch(output::isEqual))
                    .toList();
        }
    }
}
