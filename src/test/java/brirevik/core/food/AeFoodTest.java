/*
 * Tests how AE2's pattern and interface logic treat TFC food stacks that differ only in creation
 * date. A crafting pattern's input slot must accept food of another date but reject food with an
 * added trait. Crafting-provider lookup and input pushing must treat differently dated keys as one
 * food. An interface configured for fresh food must stock aged food. Items, dated food stacks,
 * recipes and the level come from FoodFixtures. The interface test runs against small stub grid,
 * storage and energy services.
 */
package brirevik.core.food;

import static brirevik.core.food.FoodFixtures.addRecipe;
import static brirevik.core.food.FoodFixtures.food;
import static brirevik.core.food.FoodFixtures.item;
import static brirevik.core.food.FoodFixtures.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.crafting.pattern.AECraftingPattern;
import appeng.crafting.pattern.AEProcessingPattern;
import appeng.crafting.pattern.EncodedCraftingPattern;
import appeng.helpers.InterfaceLogic;
import appeng.me.service.helpers.NetworkCraftingProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodTrait;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;

import org.junit.jupiter.api.Test;

/**
 * Each test builds its own patterns, so each crumbPattern call uses its own recipe path.
 */
class AeFoodTest {
    private static AECraftingPattern crumbPattern(final ItemStack input, final String path) {
        final var crumbs = new ItemStack(item("crumbs"));
        // The recipe is registered before the pattern is built, because the pattern names the
        // recipe by the same brirevik_test id and is resolved against level().
        addRecipe(path, new ShapelessRecipe(crumbs, NonNullList.of(Ingredient.EMPTY, Ingredient.of(input.getItem()))));
        // A 3×3 grid of empty stacks with the input in the first slot matches the one-ingredient
        // shapeless recipe.
        final var grid = new ArrayList<>(java.util.Collections.nCopies(9, ItemStack.EMPTY));
        grid.set(0, input);
        return new AECraftingPattern(new EncodedCraftingPattern(grid, crumbs,
                ResourceLocation.fromNamespaceAndPath("brirevik_test", path), false, false), level());
    }

    /** C1: a pattern slot encoded with bread dated 100 takes bread dated 5000, not bread with one more trait. */
    @Test
    void patternInputsAcceptAgedFood() {
        final var bread = item("bread");
        final var input = crumbPattern(food(bread, 100), "c1_crumbs").getInputs()[0];
        // The slot was encoded with bread dated 100, yet it accepts bread dated 5000, because date
        // alone does not split food keys.
        assertTrue(input.isValid(AEItemKey.of(food(bread, 5000)), level()));
        final var salted = food(bread, 5000);
        FoodCapability.applyTrait(salted, Holder.direct(new FoodTrait("salted", 0.5F)));
        // An extra salted trait makes a different key, so that bread is refused.
        assertFalse(input.isValid(AEItemKey.of(salted), level()));
        // Non-food keys keep AE2's exact-key check.
        final var stick = crumbPattern(new ItemStack(item("stick")), "c1_stick").getInputs()[0];
        assertTrue(stick.isValid(AEItemKey.of(new ItemStack(item("stick"))), level()));
        assertFalse(stick.isValid(AEItemKey.of(new ItemStack(item("carrot"))), level()));
    }

    private static AEProcessingPattern processing(final List<GenericStack> inputs, final GenericStack output) {
        final var stack = new ItemStack(item("processing_pattern"));
        // The inputs and output are encoded onto the item stack, and the pattern is then built
        // from that stack's key.
        AEProcessingPattern.encode(stack, inputs, List.of(output));
        return new AEProcessingPattern(AEItemKey.of(stack));
    }

    /** C2: patterns are found and pushed by food description, whatever the age of the key. */
    @Test
    void planningTreatsFoodAsOneKey() {
        final var bread = item("bread");
        final var carrot = AEItemKey.of(new ItemStack(item("carrot")));
        // The null entry is an empty slot between the bread input (2 units) and the carrot input.
        final var pattern = processing(Arrays.asList(new GenericStack(AEItemKey.of(food(bread, 1)), 2), null,
                new GenericStack(carrot, 1)), new GenericStack(AEItemKey.of(food(bread, 1)), 1));
        final var providers = new NetworkCraftingProviders();
        providers.addProvider(List.of(pattern));
        // A lookup with bread dated 2 finds the pattern whose output is bread dated 1.
        assertEquals(List.of(pattern), List.copyOf(providers.getCraftingFor(AEItemKey.of(food(bread, 2)))));

        final var held = new KeyCounter();
        held.add(AEItemKey.of(food(bread, 10)), 1);
        held.add(AEItemKey.of(food(bread, 20)), 1);
        held.add(carrot, 1);
        final List<GenericStack> pushed = new ArrayList<>();
        // The two units of bread are taken from two differently dated keys and pushed separately,
        // in the order they were added to the counter, followed by the carrot.
        pattern.pushInputsToExternalInventory(new KeyCounter[] {held}, (key, amount) -> pushed.add(new GenericStack(key, amount)));
        assertEquals(List.of(new GenericStack(AEItemKey.of(food(bread, 10)), 1),
                new GenericStack(AEItemKey.of(food(bread, 20)), 1), new GenericStack(carrot, 1)), pushed);

        held.remove(AEItemKey.of(food(bread, 20)), 1);
        // Once bread dated 20 is removed, only one of the two bread units is available, so pushing
        // throws instead of pushing a partial set.
        assertThrows(IllegalStateException.class,
                () -> pattern.pushInputsToExternalInventory(new KeyCounter[] {held}, (key, amount) -> { }));
    }

    /** C3: an interface configured for bread dated 0 stocks bread dated 500, up to its maximum. */
    @Test
    void interfaceStocksFoodVariants() {
        final var aged = AEItemKey.of(food(item("bread"), 500));
        final var network = new KeyCounter();
        network.add(aged, 100);
        // Inserting is refused, and extracting takes up to the requested amount from the network
        // counter, so the counter shows exactly what the interface pulled.
        final MEStorage storage = new MEStorage() {
            @Override
            public long insert(final AEKey what, final long amount, final Actionable mode) {
                return 0;
            }

            @Override
            public long extract(final AEKey what, final long amount, final Actionable mode) {
                final long taken = Math.min(amount, network.get(what));
                network.remove(what, taken);
                return taken;
            }
        };
        final IGrid grid = new IGrid() {
            @Override
            public IStorageService getStorageService() {
                return new IStorageService() {
                    @Override
                    public MEStorage getInventory() {
                        return storage;
                    }

                    @Override
                    public KeyCounter getCachedInventory() {
                        return network;
                    }
                };
            }

            @Override
            public IEnergyService getEnergyService() {
                // The energy stub returns the requested amount, so power never limits the
                // extraction.
                return amount -> amount;
            }
        };
        final var logic = new InterfaceLogic(() -> grid, 1, 64);
        final var fresh = AEItemKey.of(food(item("bread"), 0));
        logic.getConfig().insert(0, fresh, 64, Actionable.MODULATE);
        // A slot configured for fresh bread accepts aged bread.
        assertTrue(logic.isAllowedInStorageSlot(0, aged));
        logic.getStorage().insert(0, aged, 40, Actionable.MODULATE);
        // The slot already holds 40 and the maximum is 64, so the request for 30 is capped at 24:
        // the slot reaches 64 and the network falls from 100 to 76.
        assertTrue(logic.tryUsePlan(0, fresh, 30));
        assertEquals(64, logic.getStorage().getAmount(0));
        assertEquals(76, network.get(aged));
    }
}
