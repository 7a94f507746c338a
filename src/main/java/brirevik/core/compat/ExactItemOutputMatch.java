/*
 * Builds a KubeJS item match that tests stacks and ingredients against a fixed set of registered
 * items, for non-exact matching only. The factory checks and resolves the IDs into that set. The
 * ingredient overload delegates to the stack overload for each stack the ingredient lists.
 */
package brirevik.core.compat;

import dev.latvian.mods.kubejs.recipe.filter.RecipeMatchContext;
import dev.latvian.mods.kubejs.recipe.match.ItemMatch;
import dev.latvian.mods.kubejs.recipe.match.ReplacementMatchInfo;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public final class ExactItemOutputMatch implements ItemMatch {
    /**
     * Membership is by Item identity, so a stack's count and components never affect a match.
     */
    private final Set<Item> items;

    private ExactItemOutputMatch(Set<Item> items) {
        this.items = Set.copyOf(items);
    }

    public static ReplacementMatchInfo of(String[] ids) {
        // Accepts from 1 to 8192 IDs; a list where every ID is unknown still builds a set that is
        // empty and matches nothing.
        if (ids.length == 0 || ids.length > 8192) {
            throw new IllegalArgumentException("Exact output filter requires 1..8192 item IDs");
        }
        Set<Item> items = new HashSet<>();
        for (String id : ids) {
            // Only lowercase namespace:path forms pass, so tags, wildcards and unqualified IDs
            // throw before any parsing.
            if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
                throw new IllegalArgumentException("Only plain, qualified item IDs may be coalesced: " + id);
            }
            // IDs missing from the item registry, and air, are skipped silently rather than
            // rejected.
            BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id))
                .filter(item -> item != Items.AIR).ifPresent(items::add);
        }
        return new ReplacementMatchInfo(new ExactItemOutputMatch(items), false, Optional.empty());
    }

    @Override
    public boolean matches(RecipeMatchContext context, ItemStack stack, boolean exact) {
        if (exact) {
            throw new IllegalArgumentException("Union output matching is non-exact only");
        }
        // An empty stack never matches.
        return !stack.isEmpty() && items.contains(stack.getItem());
    }

    @Override
    public boolean matches(RecipeMatchContext context, Ingredient ingredient, boolean exact) {
        if (exact) {
            throw new IllegalArgumentException("Union output matching is non-exact only");
        }
        // The ingredient matches as soon as any listed stack matches; an ingredient that lists no
        // stacks returns false.
        for (ItemStack stack : ingredient.getItems()) {
            if (matches(context, stack, false)) {
                return true;
            }
        }
        return false;
    }
}
