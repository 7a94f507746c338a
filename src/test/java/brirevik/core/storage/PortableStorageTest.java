/*
 * Checks that portable storage turns away items that carry contents and items in the exclusion
 * tag. Three items are registered under the test namespace, and two component types are built
 * locally. Filled and empty stacks are then offered to the backpack check, the tool belt config
 * check and the tool belt's item handler. The exclusion tag is bound on the global item registry
 * only inside a try block. The finally block restores the original tags, so other tests never see
 * the tag.
 */
package brirevik.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import com.mrcrayfish.backpacked.inventory.BackpackInventory;

import dev.gigaherz.toolbelt.ConfigData;
import dev.gigaherz.toolbelt.belt.ToolBeltItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.Test;

/** D1: backpacks and tool belts refuse nested storage and excluded items. */
class PortableStorageTest {
    /**
     * Built directly rather than looked up in a registry, so these component types exist only in
     * this test and the contents below are carried under them.
     */
    private static final DataComponentType<ItemContainerContents> CONTAINER =
            DataComponentType.<ItemContainerContents>builder().build();
    private static final DataComponentType<BundleContents> BUNDLE = DataComponentType.<BundleContents>builder().build();
    private static final Item CRATE = item("portable_crate");
    private static final Item STONE = item("portable_stone");
    private static final Item SACK = item("portable_sack");

    private static Item item(final String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("test", name),
                new Item(new Item.Properties()));
    }

    @Test
    void portableStorageRefusesNestedAndExcludedItems() {
        // Called for its setup before any stack is built; its return value is not needed here.
        TestHost.host();
        final ItemStack filledCrate = new ItemStack(CRATE);
        filledCrate.set(CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(STONE))));
        final ItemStack emptyCrate = new ItemStack(CRATE);
        // A crate whose only entry is ItemStack.EMPTY counts as empty, so the backpack accepts it
        // while the crate holding stone is refused.
        emptyCrate.set(CONTAINER, ItemContainerContents.fromItems(List.of(ItemStack.EMPTY)));
        final ItemStack filledSack = new ItemStack(SACK);
        filledSack.set(BUNDLE, new BundleContents(List.of(new ItemStack(STONE, 3))));
        assertFalse(BackpackInventory.isAllowedItem(filledCrate));
        assertTrue(BackpackInventory.isAllowedItem(emptyCrate));
        assertFalse(ConfigData.isItemStackAllowed(filledSack));
        // The handler comes from a bare sack stack with no components, and it must be the
        // project's PortableToolBeltHandler for the checks below to exercise it.
        final var belt = ToolBeltItem.getComponentItemHandler(new ItemStack(SACK));
        assertInstanceOf(PortableToolBeltHandler.class, belt);
        // insertItem returns the remainder, so getting back a stack equal to the filled crate
        // means nothing was inserted even though simulate is false.
        assertEquals(filledCrate, belt.insertItem(0, filledCrate, false));
        // An empty remainder means the single stone went in whole at slot 1; the tag check further
        // down is made at slot 0.
        assertTrue(belt.insertItem(1, new ItemStack(STONE), false).isEmpty());

        final Map<TagKey<Item>, List<Holder<Item>>> before = new HashMap<>();
        // Takes a snapshot of every bound item tag with its members, so the registry can be
        // rebound to exactly this state afterwards.
        BuiltInRegistries.ITEM.getTags().forEach(pair -> before.put(pair.getFirst(), pair.getSecond().stream().toList()));
        final Map<TagKey<Item>, List<Holder<Item>>> tagged = new HashMap<>(before);
        // Copies the snapshot and adds the exclusion tag with STONE as its only member; bindTags
        // then replaces the whole tag set at once.
        tagged.put(TagKey.create(Registries.ITEM, ResourceLocation.parse("brirevik:storage/portable_excluded")),
                List.of(BuiltInRegistries.ITEM.wrapAsHolder(STONE)));
        BuiltInRegistries.ITEM.bindTags(tagged);
        try {
            // The same kind of stone that slot 1 accepted is now refused only because of the tag.
            assertFalse(belt.isItemValid(0, new ItemStack(STONE)));
        } finally {
            // Runs even when the assertion fails, so the shared registry never keeps the exclusion
            // tag.
            BuiltInRegistries.ITEM.bindTags(before);
        }
    }
}
