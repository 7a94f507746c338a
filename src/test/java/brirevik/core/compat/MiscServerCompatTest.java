package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import aztech.modern_industrialization.machines.components.CrafterComponent;
import dan200.computercraft.api.lua.LuaException;
import de.srendi.advancedperipherals.common.addons.computercraft.peripheral.InventoryManagerPeripheral;
import de.srendi.advancedperipherals.common.addons.computercraft.peripheral.MEBridgePeripheral;
import de.srendi.advancedperipherals.common.util.inventory.PlayerStorageItemWrapper;
import java.util.Optional;
import mekanism.common.tile.machine.TileEntityDigitalMiner;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

class MiscServerCompatTest {
    @Test
    void meBridgeMinerAndCrafterRules() {
        final var chest = new ItemStackHandler(1);
        final var bridge = new MEBridgePeripheral();
        assertNull(bridge.getItemHandlerOrNull(name -> chest, "minecraft:chest_0"));
        assertSame(chest, bridge.getItemHandlerOrNull(name -> chest, "@x"));
        final var disabled = new PlayerStorageItemWrapper(new InventoryManagerPeripheral(false));
        assertThrows(LuaException.class, () -> disabled.importItem("@x", Optional.empty()));

        final var miner = new TileEntityDigitalMiner(HFixture.level(Level.OVERWORLD));
        miner.start();
        assertFalse(miner.isSearching());

        final var tag = new CompoundTag();
        tag.putLong("usedEnergy", 5_000_000_000L);
        tag.putLong("recipeEnergy", 6_000_000_000L);
        tag.putLong("recipeMaxEu", 7_000_000_000L);
        final var crafter = new CrafterComponent(() -> 0L);
        crafter.readNbt(tag, null, false);
        assertArrayEquals(new long[] {5_000_000_000L, 6_000_000_000L, 7_000_000_000L}, crafter.energyCounters());
    }
}
