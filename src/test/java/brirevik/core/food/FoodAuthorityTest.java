/*
 * Covers the food id authority on a server started over the food packs: old food ids are rewritten
 * to TFC ids in loot selection and in saved fabricator recipe ids, missing generated composter
 * recipes are rebuilt on lookup, and TFC's default food patch keeps nutrition on authored items.
 * Edible items are registered in start before the server comes up over the "food" and
 * "food_authored" packs, since the packs name them. restore restarts the host with no packs after
 * the class, so later test classes do not see this data.
 */
package brirevik.core.food;

import static brirevik.core.food.FoodFixtures.addRecipe;
import static brirevik.core.food.FoodFixtures.item;
import static brirevik.core.food.FoodFixtures.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.MachineRecipeType;

import brirevik.core.TestHost;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.luligabi.hostile_neural_industrialization.common.block.machine.loot_fabricator.mono.loot_selector.LootSelectorComponent;

import net.dries007.tfc.common.component.TFCComponents;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.ComposterBlock;
import net.swedz.extended_industrialization.EI;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FoodAuthorityTest {
    /**
     * Registers, or looks up, an item with the given full id carrying vanilla food with nutrition
     * 6; the same id is called again in tfcDefaultsKeepAuthoredFood and must give back the item
     * patched there.
     */
    private static Item edible(final String id) {
        return TestHost.entry(BuiltInRegistries.ITEM, id,
                () -> new Item(new Item.Properties().component(DataComponents.FOOD, nutrition(6))));
    }

    /**
     * Vanilla food properties with the given nutrition, saturation modifier 0.6, no always-eat
     * flag, eat time 1.6 seconds, no convert-to item and no effects.
     */
    private static FoodProperties nutrition(final int value) {
        return new FoodProperties(value, 0.6F, false, 1.6F, Optional.empty(), List.of());
    }

    @BeforeAll
    static void start() throws Exception {
        // Registration has to happen before the server start below, because the food packs refer
        // to these ids.
        edible("minecraft:beef");
        edible("tfc:food/beef");
        edible("brirevik_test:authored_soup");
        edible("brirevik_test:plain_soup");
        FoodFixtures.startWithFoodPack("food_authored");
    }

    @AfterAll
    static void restore() {
        // Starts the shared host again with an empty pack list, dropping the food packs for test
        // classes that run afterwards.
        TestHost.host().startServer(List.of());
    }

    /** C7: old food ids map to their TFC ids: loot selections, and a renamed loot fabricator recipe resumes. */
    @Test
    void oldFoodIdsAreNormalised() {
        final var beef = ResourceLocation.parse("minecraft:beef");
        // The old vanilla beef id normalises to TFC's beef id.
        assertEquals(ResourceLocation.parse("tfc:food/beef"), FoodOutputAuthority.normalize(beef));
        final var selector = new LootSelectorComponent();
        // Setting the old id is expected to store its normalised form.
        selector.setSelectedLootId(beef);
        assertEquals(ResourceLocation.parse("tfc:food/beef"), selector.getSelectedLootId());

        final var type = new MachineRecipeType(ResourceLocation.parse("hostile_neural_industrialization:mono_loot_fabricator"));
        // The recipe is stored under the TFC-style id, and a full id is given, so addRecipe keeps
        // the namespace as written.
        addRecipe("hostile_neural_industrialization:/mono_loot_fabricator/cow/tfc/food/beef",
                new MachineRecipe(type, Ingredient.of(item("prediction")), new ItemStack(edible("tfc:food/beef")), 5));
        // The crafter has an energy supplier fixed at 32 and empty item lists; it only has to
        // resolve and keep its recipe.
        final var crafter = new CrafterComponent(() -> 32L, new CrafterComponent.Inventory() {
            @Override
            public List<aztech.modern_industrialization.inventory.ConfigurableItemStack> getItemInputs() {
                return List.of();
            }

            @Override
            public List<aztech.modern_industrialization.inventory.ConfigurableItemStack> getItemOutputs() {
                return List.of();
            }
        }, type, level());
        // Loads the pre-rename id that still names minecraft/beef; after one tick the crafter must
        // still hold an active recipe, meaning the old id resolved to the recipe registered above.
        crafter.loadActiveRecipe(ResourceLocation.parse("hostile_neural_industrialization:/mono_loot_fabricator/cow/minecraft/beef"));
        crafter.tickRecipe();
        assertTrue(crafter.hasActiveRecipe());
    }

    /** C8: a missing generated composter recipe is rebuilt under its id; other misses stay missing. */
    @Test
    void composterRebuildsGeneratedRecipes() {
        // Registers compost_leaf as compostable with chance 0.65, which is what makes its
        // generated recipe id buildable.
        ComposterBlock.add(0.65F, item("compost_leaf"));
        final var id = ResourceLocation.parse("extended_industrialization:composter/generated/brirevik_test/compost_leaf_to_bonemeal");
        // A lookup of the generated id for the compostable item must return a recipe with exactly
        // that id.
        assertEquals(id, EI.COMPOSTER.getRecipe(level(), id).id());
        // stick is never registered as compostable here, so its generated id stays unresolved.
        assertNull(EI.COMPOSTER.getRecipe(level(),
                ResourceLocation.parse("extended_industrialization:composter/generated/brirevik_test/stick_to_bonemeal")));
        // An id outside the generated path is not rebuilt either.
        assertNull(EI.COMPOSTER.getRecipe(level(), ResourceLocation.parse("extended_industrialization:composter/leaf")));
    }

    /** C19: TFC's default food patch keeps the authored nutrition of tagged edibles and sets the rest. */
    @Test
    void tfcDefaultsKeepAuthoredFood() {
        final var authored = edible("brirevik_test:authored_soup");
        final var plain = edible("brirevik_test:plain_soup");
        // A throwaway component type with no codec, used only to see whether the non-food parts of
        // the patch still land.
        final DataComponentType<String> marker = DataComponentType.<String>builder().build();
        // The same patch goes to both items: nutrition 4 plus the marker value "x".
        final var patch = DataComponentPatch.builder().set(DataComponents.FOOD, nutrition(4)).set(marker, "x").build();
        TFCComponents.onModifyDefaultComponentsAfterResourceReload(Map.of(authored, patch, plain, patch));
        // The authored soup keeps its nutrition 6 but still receives the marker; the plain soup
        // takes the patched nutrition 4.
        assertEquals(6, authored.components().get(DataComponents.FOOD).nutrition());
        assertEquals("x", authored.components().get(marker));
        assertEquals(4, plain.components().get(DataComponents.FOOD).nutrition());
    }
}
