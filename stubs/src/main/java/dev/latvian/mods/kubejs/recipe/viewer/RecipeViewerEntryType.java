// Stand-in for KubeJS's RecipeViewerEntryType: item or fluid entries, and how a script filter becomes a predicate
// over them (an id string, "@namespace" for a whole mod, or a predicate given as is).
package dev.latvian.mods.kubejs.recipe.viewer;

import java.util.function.Function;
import java.util.function.Predicate;

import dev.latvian.mods.rhino.Context;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public final class RecipeViewerEntryType {
    public static final RecipeViewerEntryType ITEM = new RecipeViewerEntryType("item",
            value -> value instanceof ItemStack stack ? BuiltInRegistries.ITEM.getKey(stack.getItem()) : null);
    public static final RecipeViewerEntryType FLUID = new RecipeViewerEntryType("fluid",
            value -> value instanceof FluidStack stack ? BuiltInRegistries.FLUID.getKey(stack.getFluid()) : null);

    public final String id;
    private final Function<Object, ResourceLocation> idOf;

    private RecipeViewerEntryType(final String id, final Function<Object, ResourceLocation> idOf) {
        this.id = id;
        this.idOf = idOf;
    }

    @SuppressWarnings("unchecked")
    public Predicate<?> wrapPredicate(final Context context, final Object filter) {
        if (filter instanceof Predicate<?> predicate) {
            return predicate;
        }
        final String text = String.valueOf(filter);
        return value -> {
            final ResourceLocation entry = idOf.apply(value);
            if (entry == null) {
                return false;
            }
            // Only exact ids and "@namespace" strings match in this stub; KubeJS also reads tag
            // ("#") filters and other forms, which this code compares as plain id text, so they
            // never match.
            return text.startsWith("@") ? entry.getNamespace().equals(text.substring(1)) : entry.toString().equals(text);
        };
    }
}
