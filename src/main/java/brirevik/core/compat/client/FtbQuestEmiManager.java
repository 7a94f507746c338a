/*
 * Wraps a native EMI recipe manager and appends quest information recipes, taken from a snapshot,
 * after the native results of every lookup. The constructor keeps only the snapshot recipes that
 * none of EMI's invalidator predicates reject, and every query reads that filtered list. Two quest
 * categories get workstations from the quest book item or the snapshot's crates, while all other
 * categories defer to the native manager. matches tells a caller whether this wrapper still fits
 * the current native manager and snapshot.
 */
package brirevik.core.compat.client;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiRecipeManager;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;
import dev.ftb.mods.ftbquests.registry.ModItems;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

final class FtbQuestEmiManager implements EmiRecipeManager {
    private final EmiRecipeManager delegate;
    private final FtbQuestEmiEntries.Snapshot snapshot;
    private final List<EmiRecipe> information;

    FtbQuestEmiManager(
        EmiRecipeManager delegate,
        FtbQuestEmiEntries.Snapshot snapshot
    ) {
        this.delegate = delegate;
        this.snapshot = snapshot;

        // The predicates are copied once, so the filtered list is fixed when the wrapper is built;
        // a recipe stays only if no predicate returns true for it.
        List<Predicate<EmiRecipe>> exclusions = List.copyOf(
            EmiRecipes.invalidators
        );

        information = snapshot.recipes().stream()
            .filter(recipe ->
                exclusions.stream().noneMatch(exclusion -> exclusion.test(recipe))
            )
            .toList();
    }

    /**
     * Both checks compare references, so a rebuilt snapshot or a replaced native manager gives
     * false even when its contents are equal.
     */
    boolean matches(
        EmiRecipeManager nativeManager,
        FtbQuestEmiEntries.Snapshot current
    ) {
        return delegate == nativeManager && snapshot == current;
    }

    @Override
    public List<EmiRecipeCategory> getCategories() {
        // distinct drops quest categories the native manager already lists, so native order comes
        // first and new categories follow in first-seen order.
        return Stream.concat(
                delegate.getCategories().stream(),
                information.stream().map(EmiRecipe::getCategory)
            )
            .distinct()
            .toList();
    }

    @Override
    public List<EmiIngredient> getWorkstations(EmiRecipeCategory category) {
        // Categories are compared by reference against the shared category constants.
        if (category == FtbQuestEmiEntries.QUESTS) {
            return List.of(EmiStack.of(ModItems.BOOK.get()));
        }

        if (category == FtbQuestEmiEntries.LOOT) {
            return snapshot.crates().stream()
                .<EmiIngredient>map(EmiStack::of)
                .toList();
        }

        return delegate.getWorkstations(category);
    }

    @Override
    public List<EmiRecipe> getRecipes() {
        return append(delegate.getRecipes(), information);
    }

    @Override
    public List<EmiRecipe> getRecipes(EmiRecipeCategory category) {
        return append(
            delegate.getRecipes(category),
            information.stream()
                .filter(recipe -> recipe.getCategory() == category)
                .toList()
        );
    }

    @Override
    public EmiRecipe getRecipe(ResourceLocation id) {
        // A snapshot page that the invalidators filtered out is treated as absent here, so its id
        // falls through to the native manager.
        EmiRecipe page = snapshot.byId().get(id);

        return page != null && information.contains(page)
            ? page
            : delegate.getRecipe(id);
    }

    @Override
    public List<EmiRecipe> getRecipesByInput(EmiStack input) {
        return append(
            delegate.getRecipesByInput(input),
            information.stream()
                .filter(recipe ->
                    Stream.concat(
                            recipe.getInputs().stream(),
                            recipe.getCatalysts().stream()
                        )
                        .flatMap(ingredient ->
                            ingredient.getEmiStacks().stream()
                        )
                        .anyMatch(stack -> stack.isEqual(input))
                )
                .toList()
        );
    }

    @Override
    public List<EmiRecipe> getRecipesByOutput(EmiStack output) {
        return append(
            delegate.getRecipesByOutput(output),
            information.stream()
                .filter(recipe ->
                    recipe.getOutputs().stream()
                        .anyMatch(stack -> stack.isEqual(output))
                )
                .toList()
        );
    }

    /**
     * With nothing to add, the native list is returned without copying; otherwise a new
     * unmodifiable list holds the native entries first, then the information entries.
     */
    private static <T> List<T> append(List<T> nativeEntries, List<T> information) {
        return information.isEmpty()
            ? nativeEntries
            : Stream.concat(nativeEntries.stream(), information.stream()).toList();
    }
}
