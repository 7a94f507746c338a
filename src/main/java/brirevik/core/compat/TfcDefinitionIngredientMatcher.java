/*
 * Decides whether an item stack satisfies an ingredient by walking the ingredient's definition
 * rather than relying only on Ingredient.test. Compound, intersection and difference ingredients
 * recurse over their children. Plain ingredients made only of item and tag values are matched
 * directly, with a special case that lets a barrier stack stand for an empty tag. Everything else
 * falls back to the ingredient's own test. The reload counter is bound reflectively in a nested
 * holder, so it is looked up only when that special case needs it.
 */
package brirevik.core.compat;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.CompoundIngredient;
import net.neoforged.neoforge.common.crafting.DifferenceIngredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IntersectionIngredient;

/**
 * Matches ingredients against their item and tag definitions, recursing into
 * compound, intersection and difference ingredients.
 */
public final class TfcDefinitionIngredientMatcher {
    // Whether ModernFix's faster tag ingredient test is mixed into Ingredient.
    private static final boolean MODERNFIX_FAST_TAGS = Arrays.stream(
                    Ingredient.class.getDeclaredMethods()
            )
            .anyMatch(method -> method.getName()
                    .contains("modernfix$fasterTagIngredientTest"));

    private TfcDefinitionIngredientMatcher() { }

    public static boolean matches(Ingredient ingredient, ItemStack stack) {
        // A null stack never matches.
        if (stack == null) {
            return false;
        }

        ICustomIngredient custom = ingredient.getCustomIngredient();
        if (custom instanceof CompoundIngredient compound) {
            // Any matching child is enough, so a compound with no children matches nothing.
            for (Ingredient child : compound.children()) {
                if (matches(child, stack)) {
                    return true;
                }
            }
            return false;
        }
        if (custom instanceof IntersectionIngredient intersection) {
            // Every child must match, so an intersection with no children matches any non-null
            // stack.
            for (Ingredient child : intersection.children()) {
                if (!matches(child, stack)) {
                    return false;
                }
            }
            return true;
        }
        if (custom instanceof DifferenceIngredient difference) {
            // If the base matches and the subtracted part also matches, the result is false; if
            // the base matches and the subtracted part does not, the result is true.
            return matches(difference.base(), stack)
                    && !matches(difference.subtracted(), stack);
        }
        // Other custom ingredients use their own test.
        if (ingredient.isCustom()) {
            return ingredient.test(stack);
        }

        Ingredient.Value[] values = ingredient.getValues();
        // An ingredient with no values matches only an empty stack.
        if (values.length == 0) {
            return stack.isEmpty();
        }

        // The direct path is taken only when every value is an item or tag value; a single value
        // of another kind sends the whole ingredient to its own test.
        boolean fastTagCandidate = true;
        for (Ingredient.Value value : values) {
            if (!(value instanceof Ingredient.ItemValue)
                    && !(value instanceof Ingredient.TagValue)) {
                fastTagCandidate = false;
                break;
            }
        }

        if (fastTagCandidate) {
            for (Ingredient.Value value : values) {
                if (value instanceof Ingredient.ItemValue itemValue) {
                    // Item values compare the item only; count and components are ignored.
                    if (itemValue.item().is(stack.getItem())) {
                        return true;
                    }
                    continue;
                }

                Ingredient.TagValue tagValue = (Ingredient.TagValue) value;
                if (stack.is(tagValue.tag())) {
                    return true;
                }

                // A tag without entries matches a barrier stack. With ModernFix's
                // fast tag test on a single value, this applies only while a
                // reload is active.
                if (stack.is(Items.BARRIER)
                        && (!MODERNFIX_FAST_TAGS || values.length != 1
                        || ModernFixPhase.isReloadActive())
                        && !BuiltInRegistries.ITEM.getTagOrEmpty(tagValue.tag())
                        .iterator().hasNext()) {
                    // With the fast tag test present and no reload running, a single empty-tag
                    // value does not match a barrier; with two values, the same tag does.
                    return true;
                }
            }
            return false;
        }

        // Other value kinds use the ingredient's own test.
        return ingredient.test(stack);
    }

    /**
     * Holder class: its static field, and so the reflective lookup, is initialized on the first
     * call to isReloadActive. The condition above reaches that call only when the fast tag test is
     * present and there is one value. A binding failure then surfaces as
     * ExceptionInInitializerError on that first call.
     */
    private static final class ModernFixPhase {
        private static final Field ACTIVE_RELOADS = reloadCounter();

        private static boolean isReloadActive() {
            try {
                // Reads a public static int; any positive count means a reload is in progress.
                return ACTIVE_RELOADS.getInt(null) > 0;
            } catch (IllegalAccessException error) {
                throw new IllegalStateException(
                        "Cannot read installed ModernFix reload phase", error);
            }
        }

        private static Field reloadCounter() {
            try {
                // Loads the tracker class through this class's loader without initializing it.
                Class<?> tracker = Class.forName(
                        "org.embeddedt.modernfix.neoforge.load."
                                + "MinecraftServerReloadTracker",
                        false,
                        TfcDefinitionIngredientMatcher.class.getClassLoader());
                return tracker.getField("ACTIVE_RELOADS");
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException(
                        "Cannot bind installed ModernFix reload phase", error);
            }
        }
    }
}
