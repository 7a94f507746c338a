/*
 * Rewrites the saved equipment lists of a mob that a dungeon spawns, following the TFC server
 * config, but only when the dungeon palette is active for the level. prepare copies the tag and
 * walks its "ArmorItems" and "HandItems" lists, parsing each stack. Vanilla-namespace armour can
 * be swapped for a random item from the matching TFC mob armour tag, keeping proportional damage
 * and, if allowed, the enchantments. Enchantments are stripped when disabled. The caller's tag is
 * only read: the edited copy is returned, or the original when nothing would change.
 */
package brirevik.core.structure;

import java.util.List;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.config.TFCConfig;
import net.dries007.tfc.util.Helpers;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.LevelAccessor;

public final class DungeonSpawnEquipment
{
    /**
     * Indexed by position in the ArmorItems list, in vanilla slot order: 0 feet, 1 legs, 2 chest,
     * 3 head.
     */
    private static final List<TagKey<Item>> ARMOR = List.of(TFCTags.Items.MOB_FEET_ARMOR, TFCTags.Items.MOB_LEG_ARMOR,
            TFCTags.Items.MOB_CHEST_ARMOR, TFCTags.Items.MOB_HEAD_ARMOR);

    private DungeonSpawnEquipment() {}

    public static CompoundTag prepare(LevelAccessor level, CompoundTag data, RandomSource random, RegistryAccess registries)
    {
        if (!DungeonCrawlPalette.active(level))
            return data;
        boolean replaceVanillaArmour = !TFCConfig.SERVER.enableVanillaMobsSpawningWithVanillaEquipment.get();
        boolean enchantments = TFCConfig.SERVER.enableVanillaMobsSpawningWithEnchantments.get();
        // With vanilla armour kept and enchantments allowed there is nothing to replace or strip,
        // so the input is returned untouched.
        if (!replaceVanillaArmour && enchantments)
            return data;

        CompoundTag prepared = data.copy();
        for (String listName : List.of("ArmorItems", "HandItems"))
        {
            // A missing list is left absent rather than created empty.
            if (!prepared.contains(listName, Tag.TAG_LIST))
                continue;
            ListTag original = prepared.getList(listName, Tag.TAG_COMPOUND);
            ListTag result = new ListTag();
            for (int i = 0; i < original.size(); i++)
            {
                // Empty slot compounds parse to EMPTY and save back through saveOptional, so every
                // slot keeps its position in the rebuilt list.
                ItemStack source = ItemStack.parseOptional(registries, original.getCompound(i));
                ItemStack equipment = source;
                // Only the first four armour slots holding an ArmorItem in the minecraft namespace
                // are replaced; modded armour and hand items pass through.
                if (replaceVanillaArmour && listName.equals("ArmorItems") && i < ARMOR.size()
                        && source.getItem() instanceof ArmorItem
                        && BuiltInRegistries.ITEM.getKey(source.getItem()).getNamespace().equals("minecraft"))
                {
                    // If the tag has no items, the slot ends up empty.
                    equipment = Helpers.randomItem(ARMOR.get(i), random).map(ItemStack::new).orElse(ItemStack.EMPTY);
                    if (!equipment.isEmpty())
                    {
                        // Damage keeps its ratio: 55 of 165 scaled onto a 330-durability item
                        // gives 55 * 330 / 165 = 110. The long product avoids int overflow, and
                        // Math.max prevents division by zero.
                        if (source.isDamageableItem() && equipment.isDamageableItem())
                            equipment.setDamageValue((int) ((long) source.getDamageValue() * equipment.getMaxDamage()
                                    / Math.max(1, source.getMaxDamage())));
                        if (enchantments)
                            equipment.set(DataComponents.ENCHANTMENTS,
                                    source.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
                    }
                }
                // This runs for every non-empty stack, including hand items and armour that was
                // not replaced.
                if (!enchantments && !equipment.isEmpty())
                    equipment.remove(DataComponents.ENCHANTMENTS);
                result.add(equipment.saveOptional(registries));
            }
            prepared.put(listName, result);
        }
        return prepared;
    }
}
