// Stand-in for FTB Quests' ModDataComponents: the loot-crate id component.
package dev.ftb.mods.ftbquests.registry;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

/**
 * This stub builds the loot-crate component type without registering it in any registry, unlike
 * FTB Quests, which registers it.
 */
public final class ModDataComponents {
    private static final DataComponentType<String> LOOT_CRATE_TYPE = DataComponentType.<String>builder().build();
    public static final Supplier<DataComponentType<String>> LOOT_CRATE = () -> LOOT_CRATE_TYPE;

    private ModDataComponents() {
    }
}
