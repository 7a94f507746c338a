/*
 * Checks which component variants keep an EMC value: a named apple keeps its own 12 because plain
 * apples have a value, while a named coal gets 0 because plain coal has none.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ProjectEVariantEligibilityTest {
    @Test
    void variantsNeedAValuedPlainItem() {
        final var named = DataComponentPatch.builder().set(DataComponents.CUSTOM_NAME, Component.literal("x")).build();
        final var values = new Object2LongOpenHashMap<ItemInfo>();
        values.put(ItemInfo.fromItem(Items.APPLE), 10);
        values.put(new ItemInfo(Items.APPLE, named), 12);
        values.put(new ItemInfo(Items.COAL, named), 5);

        // Two of the three entries survive, yet the input map still holds all three afterwards, so
        // the filtering leaves the caller's map alone.
        assertEquals(2, EMCMappingHandler.updateEmcValues(values));
        assertEquals(12, EMCMappingHandler.getEmcValue(new ItemInfo(Items.APPLE, named)));
        assertEquals(0, EMCMappingHandler.getEmcValue(new ItemInfo(Items.COAL, named)));
        assertEquals(3, values.size());
    }
}
