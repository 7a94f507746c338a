/*
 * Adapts Applied Energistics keys, patterns and pending-craft extraction to food items, whose
 * stacks are compared through FoodTemplates profiles rather than exact equality. Non-item keys and
 * non-food items fall through to the plain key or vanilla stack comparison. decode rewrites each
 * supported pattern kind so its inputs and outputs carry FoodTemplates selections. extractPending
 * widens a short extraction to other pending templates of the same food profile.
 */
package brirevik.core.food;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.crafting.inv.ICraftingInventory;
import appeng.crafting.pattern.EncodedCraftingPattern;
import appeng.crafting.pattern.EncodedProcessingPattern;
import appeng.crafting.pattern.EncodedSmithingTablePattern;
import appeng.crafting.pattern.EncodedStonecuttingPattern;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;

public final class AeFoodTemplates {
    private AeFoodTemplates() {}

    /**
     * Only item keys can be food, so fluid and other keys always return false.
     */
    public static boolean isFood(AEKey key) {
        return key instanceof AEItemKey item && FoodCapability.has(item.toStack());
    }

    /**
     * Both keys must be item keys; the profile comparison itself is left to FoodTemplates.matches.
     */
    public static boolean sameProfile(AEKey template, AEKey actual) {
        return template instanceof AEItemKey left && actual instanceof AEItemKey right
                && FoodTemplates.matches(left.toStack(), right.toStack());
    }

    public static boolean sameDescription(AEKey left, AEKey right) {
        return isFood(left) && isFood(right) && selection(left).equals(selection(right));
    }

    /**
     * An expected key marked explicitly rotten accepts only a rotten actual stack; any other
     * expected key accepts every stack of the same profile.
     */
    public static boolean matchesPending(AEKey expected, AEKey actual) {
        if (!sameProfile(expected, actual)) return false;
        return !FoodTemplates.explicitlyRotten(((AEItemKey) expected).toStack())
                || FoodCapability.isRotten(((AEItemKey) actual).toStack());
    }

    /**
     * When foodPair holds, the counts must be equal and the food profiles must match, so other
     * stack differences are ignored; any other pair needs a full ItemStack match.
     */
    public static boolean sameResult(ItemStack expected, ItemStack actual) {
        return FoodTemplates.foodPair(expected, actual)
                ? expected.getCount() == actual.getCount() && FoodTemplates.matches(expected, actual)
                : ItemStack.matches(expected, actual);
    }

    /**
     * Non-food keys are returned unchanged.
     */
    public static AEKey selection(AEKey key) {
        return isFood(key) ? AEItemKey.of(FoodTemplates.selection(((AEItemKey) key).toStack())) : key;
    }

    /**
     * Null passes through; the amount is kept and only the key is replaced by its selection.
     */
    public static GenericStack selection(GenericStack stack) {
        return stack == null ? null : new GenericStack(selection(stack.what()), stack.amount());
    }

    /**
     * Unlike matchesPending, the rotten flag must agree both ways, so a template not marked rotten
     * rejects rotten cargo.
     */
    public static boolean processingInput(AEKey template, AEKey actual) {
        if (!sameProfile(template, actual)) return false;
        var choice = ((AEItemKey) template).toStack();
        var cargo = ((AEItemKey) actual).toStack();
        return FoodTemplates.explicitlyRotten(choice) == FoodCapability.isRotten(cargo);
    }

    /**
     * Returns the plain selections unless the recipe check rejects them and some input is
     * explicitly rotten. In that case the fresh legacy selections are tried and used only if they
     * pass; otherwise the plain selections are kept.
     */
    private static List<ItemStack> choices(
            List<ItemStack> original,
            Predicate<List<ItemStack>> valid) {
        var selected = FoodTemplates.selections(original);
        // A null validator means no recipe could be found, so nothing can be checked and the plain
        // selections stand.
        if (valid == null || valid.test(selected) || original.stream().noneMatch(FoodTemplates::explicitlyRotten)) {
            return selected;
        }
        var fresh = FoodTemplates.freshLegacySelections(original);
        return valid.test(fresh) ? fresh : selected;
    }

    /**
     * Values that are none of the four pattern kinds are returned unchanged. Without a level, or
     * when the recipe id names no recipe of the expected type, the validator is null and inputs
     * keep their plain selections.
     */
    public static Object decode(Object value, Level level) {
        if (value instanceof EncodedCraftingPattern pattern) {
            RecipeHolder<?> recipe = level == null ? null : level.getRecipeManager().byKey(pattern.recipeId()).orElse(null);
            CraftingRecipe crafting = recipe != null && recipe.value() instanceof CraftingRecipe r ? r : null;
            // The crafting check always builds a 3 by 3 grid from the input list.
            var inputs = choices(pattern.inputs(), crafting == null ? null
                    : items -> crafting.matches(CraftingInput.of(3, 3, items), level));
            return new EncodedCraftingPattern(inputs, FoodTemplates.selection(pattern.result()),
                    pattern.recipeId(), pattern.canSubstitute(), pattern.canSubstituteFluids());
        }
        if (value instanceof EncodedStonecuttingPattern pattern) {
            RecipeHolder<?> recipe = level == null ? null : level.getRecipeManager().byKey(pattern.recipeId()).orElse(null);
            StonecutterRecipe cutting = recipe != null && recipe.value() instanceof StonecutterRecipe r ? r : null;
            var inputs = choices(List.of(pattern.input()), cutting == null ? null
                    : items -> cutting.matches(new SingleRecipeInput(items.getFirst()), level));
            return new EncodedStonecuttingPattern(inputs.getFirst(), FoodTemplates.selection(pattern.output()),
                    pattern.canSubstitute(), pattern.recipeId());
        }
        if (value instanceof EncodedSmithingTablePattern pattern) {
            RecipeHolder<?> recipe = level == null ? null : level.getRecipeManager().byKey(pattern.recipeId()).orElse(null);
            SmithingRecipe smithing = recipe != null && recipe.value() instanceof SmithingRecipe r ? r : null;
            var inputs = choices(List.of(pattern.template(), pattern.base(), pattern.addition()), smithing == null ? null
                    : items -> smithing.matches(new SmithingRecipeInput(items.get(0), items.get(1), items.get(2)), level));
            return new EncodedSmithingTablePattern(inputs.get(0), inputs.get(1), inputs.get(2),
                    FoodTemplates.selection(pattern.resultItem()), pattern.canSubstitute(), pattern.recipeId());
        }
        // Processing patterns have no recipe to check against, so each sparse input and output is
        // mapped through selection directly, and null entries stay null.
        if (value instanceof EncodedProcessingPattern pattern) {
            return new EncodedProcessingPattern(pattern.sparseInputs().stream().map(AeFoodTemplates::selection).toList(),
                    pattern.sparseOutputs().stream().map(AeFoodTemplates::selection).toList());
        }
        return value;
    }

    public static long extractPending(ICraftingInventory pending, AEKey actual, long amount, Actionable action) {
        long accepted = pending.extract(actual, amount, action);
        // The exact key is tried first; only a food key that came up short looks further.
        if (accepted >= amount || !isFood(actual)) return accepted;

        var candidates = new ArrayList<AEKey>();
        for (var key : pending.findFuzzyTemplates(actual)) {
            // The exact key was already drained above, so it is skipped.
            if (!key.equals(actual) && matchesPending(key, actual)) candidates.add(key);
        }
        // Templates marked explicitly rotten are drained before fresh ones. Example: needing 5
        // with 2 taken exactly, a rotten-marked template giving 2 and then a fresh one giving 1
        // brings the total to 5, and the loop stops.
        candidates.sort(Comparator.comparingInt(candidate ->
                FoodTemplates.explicitlyRotten(((AEItemKey) candidate).toStack()) ? 0 : 1));
        for (var key : candidates) {
            accepted += pending.extract(key, amount - accepted, action);
            if (accepted >= amount) break;
        }
        return accepted;
    }
}
