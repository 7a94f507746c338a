/*
 * Compares and prepares food "template" stacks that select items by kind rather than by age.
 * matches treats two food stacks of the same item as equal when all their components agree after
 * both creation dates are set to zero, so age is ignored but every other component counts.
 * selection turns a template into the stack used for selecting: rotten when its creation date
 * equals the reserved rotten value, otherwise invisible and non-decaying. selections applies this
 * to a list, and freshLegacySelections does the same without the rotten check.
 */
package brirevik.core.food;

import brirevik.core.storage.StorageSnapshots;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.world.item.ItemStack;

public final class FoodTemplates {
    /**
     * Creation date that a template must carry to be read as a request for rotten food.
     */
    private static final long ROTTEN_SELECTION_DATE = FoodCapability.ROTTEN_DATE;

    private FoodTemplates() {
    }

    /**
     * True only when both stacks are non-empty food; whether they are the same item is checked
     * separately by callers such as matches.
     */
    public static boolean foodPair(ItemStack template, ItemStack actual) {
        return !template.isEmpty()
                && !actual.isEmpty()
                && FoodCapability.has(template)
                && FoodCapability.has(actual);
    }

    public static boolean matches(ItemStack template, ItemStack actual) {
        if (!foodPair(template, actual) || template.getItem() != actual.getItem())
            return false;
        var left = StorageSnapshots.forItem(template);
        var right = StorageSnapshots.forItem(actual);
        // Both dates are set to the same value so stacks differing only in age compare equal,
        // while any other difference, such as traits, still fails the match.
        FoodCapability.setCreationDate(left, 0L);
        FoodCapability.setCreationDate(right, 0L);
        return left.getComponents().equals(right.getComponents());
    }

    public static ItemStack selection(ItemStack template) {
        // Empty and non-food templates are returned as given.
        if (template.isEmpty() || !FoodCapability.has(template))
            return template;
        var stored = StorageSnapshots.forItem(template);
        return explicitlyRotten(template)
                ? FoodCapability.setRotten(stored)
                : FoodCapability.setInvisibleNonDecaying(stored);
    }

    /// Detects only the reserved rotten-selection creation date.
    public static boolean explicitlyRotten(ItemStack template) {
        return !template.isEmpty()
                && FoodCapability.has(template)
                && FoodCapability.get(StorageSnapshots.forKey(template)).getCreationDate() == ROTTEN_SELECTION_DATE;
    }

    /// Marks copies of food templates as invisible and non-decaying; other
    /// templates are passed through unchanged.
    public static List<ItemStack> freshLegacySelections(List<ItemStack> templates) {
        var result = new ArrayList<ItemStack>(templates.size());
        for (var template : templates) {
            result.add(FoodCapability.has(template)
                    ? FoodCapability.setInvisibleNonDecaying(StorageSnapshots.forItem(template))
                    : template);
        }
        return result;
    }

    /**
     * Keeps list order and size, one selection per template, with non-food templates passed
     * through.
     */
    public static List<ItemStack> selections(List<ItemStack> templates) {
        var result = new ArrayList<ItemStack>(templates.size());
        for (var template : templates)
            result.add(selection(template));
        return result;
    }
}
