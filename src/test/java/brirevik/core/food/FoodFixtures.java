/*
 * Shared helpers for the food tests: test items in the brirevik_test namespace, TFC food data and
 * dated food stacks, the overworld of the shared test host, a server start over the food packs,
 * and recipe injection into the live recipe manager. Every helper goes through TestHost.host(), so
 * all food tests share one host and one server, and recipes added by one test stay in the manager
 * until replaced under the same id or until the server is restarted.
 */
package brirevik.core.food;

import brirevik.core.TestHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Food items, stacks, recipes and the server level the food tests share. */
final class FoodFixtures {
    /**
     * A block entity type with no valid blocks and a factory that returns null, used only as the
     * type argument when tests construct block entities directly.
     */
    static final BlockEntityType<?> TYPE = new BlockEntityType<>((pos, state) -> null, Set.of());

    private FoodFixtures() {
    }

    /**
     * Registers, or returns, an item at brirevik_test:<path>; the tests depend on repeated calls
     * with the same path giving the same item, as in the QIO test comparing item("toast") with a
     * crafted output.
     */
    static Item item(final String path) {
        return TestHost.entry(BuiltInRegistries.ITEM, "brirevik_test:" + path, () -> new Item(new Item.Properties()));
    }

    static FoodData data(final int hunger, final float water, final float saturation, final float grain,
            final float vegetables, final float protein) {
        // Every nutrient other than grain, vegetables and protein stays 0.
        final float[] nutrients = new float[Nutrient.TOTAL];
        nutrients[Nutrient.GRAIN.ordinal()] = grain;
        nutrients[Nutrient.VEGETABLES.ordinal()] = vegetables;
        nutrients[Nutrient.PROTEIN.ordinal()] = protein;
        return new FoodData(hunger, water, saturation, 0, nutrients, 1F);
    }

    /**
     * Creates a stack of count items, attaches the food data as for a dynamic food and sets its
     * creation date; stacks with different dates or data differ in TFC food data, as the
     * assemblicator test uses.
     */
    static ItemStack food(final Item item, final int count, final FoodData data, final long date) {
        // The returned host is discarded; the call is there so the shared host exists before the
        // stack is built.
        TestHost.host();
        final var stack = new ItemStack(item, count);
        FoodCapability.setFoodForDynamicItemOnCreate(stack, data);
        FoodCapability.setCreationDate(stack, date);
        return stack;
    }

    /**
     * One item with hunger 4, saturation 1 and grain 0.5, the common fresh food for tests that
     * only care about the date or rot.
     */
    static ItemStack food(final Item item, final long date) {
        return food(item, 1, data(4, 0F, 1F, 0.5F, 0F, 0F), date);
    }

    static ServerLevel level() {
        return TestHost.host().server.getLevel(Level.OVERWORLD);
    }

    /** Starts the server over the food test packs (items they name must be registered first). */
    static void startWithFoodPack(final String... packs) throws Exception {
        // The "food" pack always comes first, followed by the named packs in order; a name with no
        // resource under /packs makes getResource return null and toURI throw a
        // NullPointerException.
        final List<Path> folders = new ArrayList<>();
        for (final var pack : Stream.concat(Stream.of("food"), Stream.of(packs)).toList()) {
            folders.add(Path.of(FoodFixtures.class.getResource("/packs/" + pack).toURI()));
        }
        TestHost.host().startServer(folders);
    }

    /** Adds (or replaces) a recipe under brirevik_test:<path>, or under the id when it has a namespace. */
    static void addRecipe(final String path, final Recipe<?> recipe) {
        // "c6_canning" becomes brirevik_test:c6_canning, while
        // "hostile_neural_industrialization:/mono_loot_fabricator/..." is parsed as it stands.
        final var id = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath("brirevik_test", path);
        final var manager = level().getRecipeManager();
        // The manager's recipes are copied, any holder with the same id is dropped and the new one
        // is appended, so repeated calls with one id leave a single recipe, the latest.
        final List<RecipeHolder<?>> recipes = new ArrayList<>(manager.getRecipes());
        recipes.removeIf(holder -> holder.id().equals(id));
        recipes.add(new RecipeHolder<>(id, recipe));
        manager.replaceRecipes(recipes);
    }
}
