// Stand-in for Hostile Neural Industrialization's LootSelectorComponent: which loot item a mono loot fabricator makes.
package me.luligabi.hostile_neural_industrialization.common.block.machine.loot_fabricator.mono.loot_selector;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class LootSelectorComponent {
    private ResourceLocation selectedLootId;

    public ResourceLocation getSelectedLootId() {
        return selectedLootId;
    }

    public void setSelectedLootId(final ResourceLocation selectedLootId) {
        this.selectedLootId = selectedLootId;
    }

    public void writeNbt(final CompoundTag nbt, final HolderLookup.Provider registries) {
        if (selectedLootId != null) {
            nbt.putString("selected_loot", selectedLootId.toString());
        }
    }

    public void readNbt(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean hasInventoryChanged) {
        selectedLootId = nbt.contains("selected_loot") ? ResourceLocation.parse(nbt.getString("selected_loot")) : null;
    }
}
