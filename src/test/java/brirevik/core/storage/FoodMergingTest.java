/*
 * Registers a plain test item and gives its stacks a TFC food component whose only varying field
 * is the creation date, then inserts them into a Mekanism BasicInventorySlot. Each merge must keep
 * the older of the two dates, whether the incoming stack is older or newer than the stack already
 * in the slot.
 */
package brirevik.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import java.util.List;

import mekanism.api.Action;
import mekanism.api.AutomationType;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.component.food.FoodComponent;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** D3: food merged into a Mekanism slot keeps the older creation date. */
class FoodMergingTest {
    /**
     * Registered once when the class loads, under test:merging_bread, so every stack built here
     * shares one item and can merge.
     */
    private static final Item BREAD = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("test", "merging_bread"), new Item(new Item.Properties()));

    /**
     * Stacks differ only in count and date, with the same FoodData and an empty nutrient array
     * each time, so the date is the only food field that can disagree between merged stacks.
     */
    private static ItemStack bread(final int count, final long date) {
        final ItemStack stack = new ItemStack(BREAD, count);
        stack.set(TFCComponents.FOOD, new FoodComponent(
                new FoodData(4, 0, 1, 0, new float[Nutrient.values().length], 1), List.of(), date));
        return stack;
    }

    @Test
    void mekanismSlotKeepsTheOlderDate() {
        TestHost.host();
        final BasicInventorySlot slot = new BasicInventorySlot(64);
        slot.setStack(bread(5, 300));
        // Inserting 3 stacks dated 100 into 5 dated 300 is fully accepted, leaving 8, and the date
        // falls to the older value of 100.
        assertTrue(slot.insertItem(bread(3, 100), Action.EXECUTE, AutomationType.EXTERNAL).isEmpty());
        assertEquals(8, slot.getCount());
        assertEquals(100, slot.getStack().get(TFCComponents.FOOD).getCreationDate());

        // Adding 2 stacks dated 500 brings the count to 10; 500 is newer than the held 100, so the
        // date stays 100.
        assertTrue(slot.insertItem(bread(2, 500), Action.EXECUTE, AutomationType.EXTERNAL).isEmpty());
        assertEquals(10, slot.getCount());
        assertEquals(100, slot.getStack().get(TFCComponents.FOOD).getCreationDate());
    }
}
