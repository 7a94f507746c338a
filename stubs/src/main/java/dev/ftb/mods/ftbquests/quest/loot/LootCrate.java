// Stand-in for FTB Quests' LootCrate: a reward table given as a loot-crate item; all crates by string id.
package dev.ftb.mods.ftbquests.quest.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.ftb.mods.ftbquests.registry.ModDataComponents;
import dev.ftb.mods.ftbquests.registry.ModItems;
import net.minecraft.world.item.ItemStack;

public class LootCrate {
    public static final Map<String, LootCrate> LOOT_CRATES = new LinkedHashMap<>();

    private final RewardTable table;
    public final String stringId;

    public LootCrate(final RewardTable table, final String stringId) {
        this.table = table;
        this.stringId = stringId;
    }

    public static Map<String, LootCrate> getLootCrates(final boolean client) {
        return LOOT_CRATES;
    }

    public static List<ItemStack> allCrateStacks(final boolean client) {
        return getLootCrates(client).values().stream().map(LootCrate::createStack).toList();
    }

    public RewardTable getTable() {
        return table;
    }

    public ItemStack createStack() {
        final ItemStack stack = new ItemStack(ModItems.LOOTCRATE.get());
        stack.set(ModDataComponents.LOOT_CRATE.get(), stringId);
        return stack;
    }
}
