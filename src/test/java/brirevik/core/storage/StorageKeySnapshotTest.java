/*
 * Checks that an AE2 item key keeps TFC food and heat as flagged snapshot copies, while stacks it
 * hands out carry unflagged, live components. The test builds a bread stack with food and heat and
 * makes a key from it. It reads the key's internal stack by reflection and compares flags and
 * creation dates on the source, the stored stack and the output stack. It ends with TFC's
 * food-stacking rule, which keeps the stored snapshot apart from live bread in both directions.
 */
package brirevik.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.stacks.AEItemKey;

import brirevik.core.TestHost;

import java.util.List;

import net.dries007.tfc.common.component.ItemStackHooks;
import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.component.food.FoodComponent;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.dries007.tfc.common.component.heat.HeatComponent;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** D2: an AE2 key holds a frozen, flagged snapshot of TFC food and heat; stacks made from it are live again. */
class StorageKeySnapshotTest {
    /**
     * Registered when the class loads, so the item exists before any stack of it is made.
     */
    private static final Item BREAD = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("test", "snapshot_bread"), new Item(new Item.Properties()));

    private static boolean flagged(final Object component) {
        // The cast throws ClassCastException if a component does not implement
        // TemporalComponentSnapshot, so each call also checks that the component carries the flag.
        return ((TemporalComponentSnapshot) component).brirevik$isStorageSnapshot();
    }

    @Test
    void aeKeysHoldFlaggedSnapshotsAndGiveLiveStacks() throws Exception {
        TestHost.host();
        final ItemStack bread = new ItemStack(BREAD, 5);
        bread.set(TFCComponents.FOOD, new FoodComponent(
                new FoodData(4, 0, 1, 0, new float[Nutrient.values().length], 1), List.of(), 100));
        bread.set(TFCComponents.HEAT, new HeatComponent(300, 40));

        final AEItemKey key = AEItemKey.of(bread);
        // Reads the key's declared field stack by reflection to inspect the components the key
        // actually holds, as opposed to those on stacks it hands out.
        final var field = AEItemKey.class.getDeclaredField("stack");
        field.setAccessible(true);
        final ItemStack stored = (ItemStack) field.get(key);
        final FoodComponent storedFood = stored.get(TFCComponents.FOOD);
        assertTrue(flagged(storedFood));
        assertEquals(100, storedFood.getCreationDate());
        assertTrue(flagged(stored.get(TFCComponents.HEAT)));
        // The source stack stays unflagged, so making the key flagged a copy and did not change
        // the caller's component.
        assertFalse(flagged(bread.get(TFCComponents.FOOD)));

        // The output stack's components are unflagged again but keep the creation date of 100.
        final ItemStack out = key.toStack();
        assertFalse(flagged(out.get(TFCComponents.FOOD)));
        assertEquals(100, out.get(TFCComponents.FOOD).getCreationDate());
        assertFalse(flagged(out.get(TFCComponents.HEAT)));
        // key.get returns a different object from the stored snapshot.
        assertNotSame(storedFood, key.get(TFCComponents.FOOD.get()));
        // The key still matches the original bread even though its stored components carry the
        // flag.
        assertTrue(key.matches(bread));

        // The flagged snapshot refuses to stack with live bread in either order, while the live
        // output stacks with it.
        assertFalse(ItemStackHooks.shouldFoodStacksStack(stored, bread));
        assertFalse(ItemStackHooks.shouldFoodStacksStack(bread, stored));
        assertTrue(ItemStackHooks.shouldFoodStacksStack(out, bread));
    }
}
