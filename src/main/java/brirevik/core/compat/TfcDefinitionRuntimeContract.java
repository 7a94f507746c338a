/*
 * Runs the definition matcher against every pairing of a fixed set of ingredient fixtures and
 * probe stacks, and requires it to agree with the native ingredient test. The probe stacks are
 * null, the empty stack, a plain apple, a named apple, iron, coal, barrier and two
 * registry-looked-up salts. Before each fixture is probed, collect flattens its compound,
 * intersection and difference tree, and the cached display-stack fields of every node are
 * recorded. After each matcher call, those fields must still hold the same references. The native
 * answer comes from a rebuilt copy so that native testing never touches the fixture. Any mismatch
 * throws an AssertionError; a full pass logs the count, 15 fixtures times 9 stacks, so 135.
 */
package brirevik.core.compat;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.CompoundIngredient;
import net.neoforged.neoforge.common.crafting.DifferenceIngredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.common.crafting.IntersectionIngredient;

/** Checks that definition membership matches native ingredient tests without expanding display stacks. */
public final class TfcDefinitionRuntimeContract {
    private TfcDefinitionRuntimeContract() {}

    public static void validate() throws ReflectiveOperationException {
        TagKey<Item> populated = TagKey.create(Registries.ITEM, ResourceLocation.parse("brirevik:chemical_salt"));
        TagKey<Item> empty = TagKey.create(Registries.ITEM, ResourceLocation.parse("brirevik:test_empty"));
        ItemStack namedApple = new ItemStack(Items.APPLE, 64);
        namedApple.set(DataComponents.CUSTOM_NAME, Component.literal("component predicate"));
        ItemStack[] stacks = {
            null,
            ItemStack.EMPTY,
            new ItemStack(Items.APPLE),
            namedApple,
            new ItemStack(Items.IRON_INGOT),
            new ItemStack(Items.COAL),
            new ItemStack(Items.BARRIER),
            new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("tfc:powder/salt")).orElseThrow()),
            new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("chemica:salt")).orElseThrow())
        };
        // This field must exist; if it does not, the reflective lookup throws and validate fails
        // before any check runs.
        var itemStacks = Ingredient.class.getDeclaredField("itemStacks");
        itemStacks.setAccessible(true);
        // The second cache field is optional; when it is absent, the Optional stays empty and the
        // related identity check passes for every node.
        var cache = Arrays.stream(Ingredient.class.getDeclaredFields()).filter(field -> field.getName().equals("mfix$cachedItemStacks")).findFirst();
        cache.ifPresent(field -> field.setAccessible(true));

        // The predicate matches only apples that carry a custom name. Its getItems throws, so any
        // attempt to enumerate its display stacks aborts validation at once. Its type is never
        // needed because nothing here serializes it.
        Ingredient predicate = new ICustomIngredient() {
            @Override public boolean test(ItemStack stack) { return stack.is(Items.APPLE) && stack.has(DataComponents.CUSTOM_NAME); }
            @Override public Stream<ItemStack> getItems() { throw new AssertionError("Custom predicate enumerated display stacks"); }
            @Override public boolean isSimple() { return false; }
            @Override public IngredientType<?> getType() { throw new AssertionError("Unused ingredient serialization"); }
        }.toVanilla();
        List<Ingredient> fixtures = List.of(
            Ingredient.EMPTY,
            Ingredient.of(Items.APPLE),
            Ingredient.of(populated),
            Ingredient.of(empty),
            Ingredient.fromValues(Stream.of(new Ingredient.TagValue(populated), new Ingredient.ItemValue(new ItemStack(Items.IRON_INGOT)))),
            Ingredient.fromValues(Stream.of(new Ingredient.TagValue(empty), new Ingredient.ItemValue(new ItemStack(Items.IRON_INGOT)))),
            CompoundIngredient.of(Ingredient.of(populated), Ingredient.of(Items.IRON_INGOT)),
            CompoundIngredient.of(Ingredient.of(empty), Ingredient.of(Items.IRON_INGOT)),
            CompoundIngredient.of(CompoundIngredient.of(Ingredient.of(populated), Ingredient.of(Items.IRON_INGOT)), Ingredient.of(Items.COAL)),
            CompoundIngredient.of(Ingredient.EMPTY, predicate),
            IntersectionIngredient.of(CompoundIngredient.of(Ingredient.of(Items.APPLE), Ingredient.of(Items.IRON_INGOT)), predicate),
            IntersectionIngredient.of(Ingredient.of(populated), CompoundIngredient.of(Ingredient.of(populated), Ingredient.of(Items.IRON_INGOT))),
            DifferenceIngredient.of(CompoundIngredient.of(Ingredient.of(populated), Ingredient.of(Items.IRON_INGOT)), Ingredient.of(Items.IRON_INGOT)),
            DifferenceIngredient.of(CompoundIngredient.of(Ingredient.of(empty), Ingredient.of(Items.IRON_INGOT)), predicate),
            predicate);

        int checks = 0;
        for (Ingredient fixture : fixtures) {
            var nodes = new ArrayList<Ingredient>();
            collect(fixture, nodes);
            var cachedStacks = new IdentityHashMap<Ingredient, Object[]>();
            // The IdentityHashMap keys on node references, so equal but distinct nodes keep
            // separate snapshots of both cache fields.
            for (Ingredient node : nodes) cachedStacks.put(node, new Object[] { itemStacks.get(node), cache.isPresent() ? cache.get().get(node) : null });
            for (ItemStack stack : stacks) {
                boolean actual = TfcDefinitionIngredientMatcher.matches(fixture, stack);
                for (Ingredient node : nodes) {
                    // The check uses reference equality: lazily filling the array, or replacing it
                    // in any way, counts as expansion even if the contents look the same.
                    check(itemStacks.get(node) == cachedStacks.get(node)[0], "Definition lookup expanded child display stacks");
                    check(cache.isEmpty() || cache.get().get(node) == cachedStacks.get(node)[1], "Definition lookup expanded child ModernFix display stacks");
                }
                // Testing the fixture itself natively could fill its cached stack fields and trip
                // the identity checks for the following stacks. A copy with fresh plain leaves
                // keeps those side effects away from the fixture.
                Ingredient copy = independentCopy(fixture);
                boolean expected = copy.test(stack);
                // For custom fixtures the message prints the custom ingredient; otherwise it
                // prints the raw value array.
                check(actual == expected, "Native definition membership changed: values=" + (fixture.isCustom() ? fixture.getCustomIngredient() : Arrays.toString(fixture.getValues())) + ", stack=" + stack + ", expected=" + expected + ", actual=" + actual);
                checks++;
            }
        }
        // The logged count only reaches this line when every comparison passed, since any failure
        // throws first.
        Createch2Core.LOGGER.info("[Createch 2 Core] TFC definition membership: ACTIVE ({} native comparisons, no display-stack expansion)", checks);
    }

    /**
     * Nodes are added in pre-order, parent before children, and a difference adds its base before
     * its subtracted part. Plain ingredients and unrecognised custom ingredients are leaves.
     */
    private static void collect(Ingredient ingredient, List<Ingredient> nodes) {
        nodes.add(ingredient);
        ICustomIngredient custom = ingredient.getCustomIngredient();
        if (custom instanceof CompoundIngredient compound) compound.children().forEach(child -> collect(child, nodes));
        else if (custom instanceof IntersectionIngredient intersection) intersection.children().forEach(child -> collect(child, nodes));
        else if (custom instanceof DifferenceIngredient difference) { collect(difference.base(), nodes); collect(difference.subtracted(), nodes); }
    }

    /**
     * Mirrors collect: compound, intersection and difference nodes are rebuilt recursively from
     * copied children.
     */
    private static Ingredient independentCopy(Ingredient ingredient) {
        ICustomIngredient custom = ingredient.getCustomIngredient();
        if (custom instanceof CompoundIngredient compound) {
            return CompoundIngredient.of(compound.children().stream().map(TfcDefinitionRuntimeContract::independentCopy).toArray(Ingredient[]::new));
        }
        if (custom instanceof IntersectionIngredient intersection) {
            return IntersectionIngredient.of(intersection.children().stream().map(TfcDefinitionRuntimeContract::independentCopy).toArray(Ingredient[]::new));
        }
        if (custom instanceof DifferenceIngredient difference) {
            return DifferenceIngredient.of(independentCopy(difference.base()), independentCopy(difference.subtracted()));
        }
        // Unrecognised custom leaves, such as the predicate, are reused as they are. Plain leaves
        // are rebuilt from their value array, so the copy gets its own cache fields.
        return ingredient.isCustom() ? ingredient : Ingredient.fromValues(Stream.of(ingredient.getValues()));
    }

    private static void check(boolean condition, String message) { if (!condition) throw new AssertionError(message); }
}
