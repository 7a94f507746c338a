/*
 * Each test builds objects from one mod inside the running test server and asserts one behaviour.
 * The behaviours are: which peripheral names and calls are allowed, that a digital miner does not
 * start searching, that crafter energy counters keep long values, that a runtime pack drops null
 * resources, how an item fluid tank publishes changes, cross-level entity lookup, extra random
 * ticks and canister burn time, which storage cells may be replicated, sail wind maths, item-stack
 * codec forms, how a mod without a container is listed, and when a travel-anchor teleport is
 * refused. Levels come from HFixture, so the tests share the host's server levels.
 */
package brirevik.core.compat;

import brirevik.core.TestHost;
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
import com.direwolf20.justdirethings.common.items.FuelCanister;
import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import com.maxenonyme.highseas.sail.SailWindSystem;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;

class MiscServerCompatTest {
    @Test
    void meBridgeMinerAndCrafterRules() {
        final var chest = new ItemStackHandler(1);
        final var bridge = new MEBridgePeripheral();
        // The lookup function returns the chest for any name, so the null here comes from the
        // bridge refusing the name minecraft:chest_0, while a name starting with @ reaches the
        // same handler.
        assertNull(bridge.getItemHandlerOrNull(name -> chest, "minecraft:chest_0"));
        assertSame(chest, bridge.getItemHandlerOrNull(name -> chest, "@x"));
        // The wrapper is built over an inventory manager constructed with false; importing through
        // it must raise a LuaException.
        final var disabled = new PlayerStorageItemWrapper(new InventoryManagerPeripheral(false));
        assertThrows(LuaException.class, () -> disabled.importItem("@x", Optional.empty()));

        final var miner = new TileEntityDigitalMiner(HFixture.level(Level.OVERWORLD));
        // Calling start() on a miner freshly built in the overworld leaves it not searching.
        miner.start();
        assertFalse(miner.isSearching());

        final var tag = new CompoundTag();
        // Each value is above Integer.MAX_VALUE (2,147,483,647); 5,000,000,000, for example, would
        // change if narrowed to int, so all three must come back unchanged and in this order from
        // energyCounters().
        tag.putLong("usedEnergy", 5_000_000_000L);
        tag.putLong("recipeEnergy", 6_000_000_000L);
        tag.putLong("recipeMaxEu", 7_000_000_000L);
        final var crafter = new CrafterComponent(() -> 0L);
        crafter.readNbt(tag, null, false);
        assertArrayEquals(new long[] {5_000_000_000L, 6_000_000_000L, 7_000_000_000L}, crafter.energyCounters());
    }

    @Test
    void dragonsRuntimePackKeepsAConcurrentMapOfItsNonNullResources() {
        final IoSupplier<InputStream> data = InputStream::nullInputStream;
        final Map<Path, IoSupplier<InputStream>> initial = new java.util.HashMap<>();
        initial.put(Path.of("a.json"), data);
        // A null supplier for b.json is given alongside a real one for a.json; the pack must hold
        // only a.json and keep it in a ConcurrentHashMap.
        initial.put(Path.of("b.json"), null);
        final var pack = new plus.dragons.createdragonsplus.data.runtime.RuntimePackResources(initial);
        assertInstanceOf(java.util.concurrent.ConcurrentHashMap.class, pack.resources());
        assertEquals(Map.of(Path.of("a.json"), data), pack.resources());
    }

    @Test
    void potentialsTankChangesPublishACopyOnTheStack() {
        final DataComponentType<FluidAmountMapDataComponent> type = DataComponentType.<FluidAmountMapDataComponent>builder().build();
        final var stack = new ItemStack(Items.APPLE);
        final var original = new FluidAmountMapDataComponent(List.of(Fluids.EMPTY), List.of(0L));
        stack.set(type, original);
        final var storage = new com.fej1fun.potentials.fluid.ItemFluidStorage(stack, type);
        storage.setFluidInTank(0, dev.architectury.fluid.FluidStack.create(Fluids.WATER, 500));
        // After the write, the original component still reads empty with 0 while the stack reads
        // water with 500. So the storage put a new value on the stack instead of editing the
        // component it found.
        assertEquals(List.of(Fluids.EMPTY, 0L), List.of(original.getFluid(0), original.getAmount(0)));
        assertEquals(List.of(Fluids.WATER, 500L), List.of(stack.get(type).getFluid(0), stack.get(type).getAmount(0)));
        // An anonymous subclass takes the other path: the stack keeps the same instance, and its
        // amount is changed in place to 250.
        final var subclass = new FluidAmountMapDataComponent(List.of(Fluids.EMPTY), List.of(0L)) { };
        stack.set(type, subclass);
        storage.setFluidInTank(0, dev.architectury.fluid.FluidStack.create(Fluids.WATER, 250));
        assertSame(subclass, stack.get(type));
        assertEquals(250L, subclass.getAmount(0));
    }

    @Test
    void paradoxFindsTheEntityInAnotherLevel() {
        final var nether = HFixture.level(Level.NETHER);
        // The entity is added to the nether while the machine sits in the overworld, so finding it
        // by UUID must look beyond the machine's own level.
        final var entity = new Entity(nether);
        nether.addFreshEntity(entity);
        final var machine = new com.direwolf20.justdirethings.common.blockentities.ParadoxMachineBE(HFixture.level(Level.OVERWORLD));
        final var snapshot = new CompoundTag();
        snapshot.putString("uuid", entity.getUUID().toString());
        assertSame(entity, machine.restoreEntityFromNBT(snapshot));
        // A fresh random UUID matches no entity and yields null.
        snapshot.putString("uuid", UUID.randomUUID().toString());
        assertNull(machine.restoreEntityFromNBT(snapshot));
    }

    @Test
    void jdtExtraTicksSkipReplacedStatesAndEmptyCanistersDoNotBurn() {
        final var level = HFixture.level(Level.OVERWORLD);
        final var pos = new BlockPos(60, 120, 60);
        final int[] ticks = {0};
        final var ticking = new Block(BlockBehaviour.Properties.of()) {
            @Override
            public void randomTick(final BlockState state, final net.minecraft.server.level.ServerLevel at, final BlockPos where, final net.minecraft.util.RandomSource random) {
                ticks[0]++;
                at.setBlock(where, Blocks.STONE.defaultBlockState(), 3);
            }
        };
        level.setBlock(pos, ticking.defaultBlockState(), 3);
        // Even at rate 3.0 the count is 1, because the first tick replaces the block and the
        // changed state is not ticked.
        com.direwolf20.justdirethings.util.MiscTools.doExtraTicks(level, pos, 3.0);
        assertEquals(1, ticks[0]);
        level.setBlock(pos, ticking.defaultBlockState(), 3);
        // NaN, negative and zero rates must run no tick on the restored block.
        for (final double rate : new double[] {Double.NaN, -1.0, 0.0}) com.direwolf20.justdirethings.util.MiscTools.doExtraTicks(level, pos, rate);
        final var far = new BlockPos(90_000, 64, 90_000);
        // The position 90,000 blocks out is in an unloaded chunk; the count staying at 1 and
        // hasChunkAt show that extra ticks there neither run nor load the chunk.
        com.direwolf20.justdirethings.util.MiscTools.doExtraTicks(level, far, 2.0);
        assertEquals(1, ticks[0]);
        assertFalse(level.hasChunkAt(far));

        final var canister = new FuelCanister(new Item.Properties());
        final var fuel = new ItemStack(canister);
        // The lookup counter is read before and after, so an empty canister must return 0 without
        // consulting the config.
        final int lookups = FuelCanister.configLookups();
        assertEquals(0, canister.getBurnTime(fuel, null));
        assertEquals(lookups, FuelCanister.configLookups());
        fuel.set(FuelCanister.FUEL_LEVEL, 2);
        assertEquals(400, canister.getBurnTime(fuel, null));
    }

    @Test
    void replicatorRefusesStorageCellsThatHoldAnything() {
        final var cellItem = new Item(new Item.Properties());
        // A one-element array lets the registered handler's cell inventory report whatever state
        // the test stores in it later.
        final var status = new appeng.api.storage.cells.CellState[] {appeng.api.storage.cells.CellState.EMPTY};
        appeng.api.storage.StorageCells.addCellHandler(new appeng.api.storage.cells.ICellHandler() {
            // The handler claims only stacks of this fresh item.
            public boolean isCell(final ItemStack stack) { return stack.is(cellItem); }
            public appeng.api.storage.cells.StorageCell getCellInventory(final ItemStack stack, final appeng.api.storage.cells.ISaveProvider host) { return () -> status[0]; }
        });
        final java.util.function.Predicate<ItemStack> replicable = aztech.modern_industrialization.machines.blockentities.ReplicatorMachineBlockEntity::canReplicate;
        final var cell = new ItemStack(cellItem);
        // An empty cell and a plain apple are both replicable.
        assertTrue(replicable.test(cell) && replicable.test(new ItemStack(Items.APPLE)));
        status[0] = appeng.api.storage.cells.CellState.NOT_EMPTY;
        assertFalse(replicable.test(cell));
        status[0] = appeng.api.storage.cells.CellState.EMPTY;
        // With the cell state back to empty, an upgrade slot holding an item is enough to refuse
        // replication.
        cell.set(appeng.api.ids.AEComponents.UPGRADES, net.minecraft.world.item.component.ItemContainerContents.fromItems(List.of(new ItemStack(Items.APPLE))));
        assertFalse(replicable.test(cell));
        // Clearing the upgrades isolates the next case: contents recorded in the cell inventory
        // component also refuse replication.
        cell.set(appeng.api.ids.AEComponents.UPGRADES, null);
        cell.set(appeng.api.ids.AEComponents.STORAGE_CELL_INV, List.of(new appeng.api.stacks.GenericStack(appeng.api.stacks.AEItemKey.of(new ItemStack(Items.APPLE)), 1)));
        assertFalse(replicable.test(cell));
    }

    @Test
    void deepSeasSailsUseHorizontalIncidenceCalmGuardAndBulgeDirection() {
        assertEquals(0.36, SailWindSystem.pull(new Vec3(1, 0, 0), 0.6, 0.0, 0.8), 1e-9);
        final var sublevel = new dev.ryanhcode.sable.sublevel.SubLevel(UUID.randomUUID());
        // A drive of 2.0 marks the sublevel as trimmed, looked up by its UUID, and a later drive
        // of 0.0 clears it.
        SailWindSystem.sail(sublevel, new SailWindSystem.Drive(2.0));
        assertTrue(SailWindSystem.trimmed(sublevel.getUniqueId()));
        SailWindSystem.sail(sublevel, new SailWindSystem.Drive(0.0));
        assertFalse(SailWindSystem.trimmed(sublevel.getUniqueId()));

        // The global wind is set before the panel is built; the panel uses an identity position
        // mapping, an identity rotation and a zero vector.
        com.maxenonyme.highseas.wind.WindManager.setWind(new Vec3(1, 0, 0));
        final var group = new com.maxenonyme.highseas.sail.SailGroup(BlockPos.ZERO, new BlockPos(0, 3, 0), new Vec3(-0.6, 0, 0.8));
        final var panel = com.maxenonyme.highseas.sail.SailCollisionSystem.buildPanel(HFixture.level(Level.OVERWORLD), position -> position,
                new org.joml.Quaterniond(), new org.joml.Vector3d(), group, 0L, UUID.randomUUID());
        // With the wind along +x and the group's vector (-0.6, 0, 0.8), the panel must have sign
        // -1.0 and depth 0.3.
        assertEquals(-1.0, panel.sign());
        assertEquals(0.3, panel.depth(), 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    void alchemistryStacksKeepTheirComponentsAndReadTheLegacyForm() {
        // The persistent integer component is registered under a test id so that it can appear in
        // the encoded components map.
        final var level = (DataComponentType<Integer>) TestHost.entry(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE,
                "createch2core_test:alchemy_level", () -> DataComponentType.<Integer>builder().persistent(com.mojang.serialization.Codec.INT).build());
        final var codec = com.smashingmods.alchemistry.common.recipe.AlchemistryRecipeCodecs.ITEM_STACK_RESULT;
        final var json = com.mojang.serialization.JsonOps.INSTANCE;
        // A stack without components encodes in the short form, with item and count.
        final var plain = codec.encodeStart(json, new ItemStack(Items.APPLE, 2)).getOrThrow();
        assertEquals(com.google.gson.JsonParser.parseString("{\"item\": \"minecraft:apple\", \"count\": 2}"), plain);
        assertTrue(ItemStack.matches(new ItemStack(Items.APPLE, 2), codec.parse(json, plain).getOrThrow()));
        final var tagged = new ItemStack(Items.APPLE, 2);
        tagged.set(level, 3);
        // Once a component is set, encoding switches to the form with id, count and components,
        // and that form still parses back to a matching stack.
        final var standard = codec.encodeStart(json, tagged).getOrThrow();
        assertEquals(com.google.gson.JsonParser.parseString(
                "{\"id\": \"minecraft:apple\", \"count\": 2, \"components\": {\"createch2core_test:alchemy_level\": 3}}"), standard);
        assertTrue(ItemStack.matches(tagged, codec.parse(json, standard).getOrThrow()));
    }

    @Test
    void architecturyListsAModWithoutAContainerAsNull() throws Exception {
        // withMods runs the lambda with an extra mod, unbuilt at version 1.0, added; the lambda
        // then loads every mod except unbuilt, so that one has no container.
        final var mods = brirevik.core.TestHost.withMods(() -> {
            net.neoforged.fml.ModList.get().setLoadedMods(net.neoforged.fml.loading.LoadingModList.get().getModFiles().stream()
                    .flatMap(file -> file.getMods().stream()).filter(info -> !info.getModId().equals("unbuilt"))
                    .map(net.neoforged.fml.ModContainer::new).toList());
            return new java.util.ArrayList<>(dev.architectury.platform.forge.PlatformImpl.getMods());
        }, "unbuilt=1.0");
        // The list has one entry more than there are mod files, and exactly one entry is null: the
        // mod without a container stays in the list as null.
        assertEquals(net.neoforged.fml.loading.LoadingModList.get().getModFiles().size() + 1, mods.size());
        assertEquals(1, mods.stream().filter(java.util.Objects::isNull).count());
        assertTrue(mods.contains(new dev.architectury.platform.Mod("alchemistry", "2.4.5")));
    }

    @Test
    void travelAnchorsRefuseABlockedArrival() {
        final var level = HFixture.level(Level.OVERWORLD);
        final var player = new net.minecraft.server.level.ServerPlayer(level);
        final var anchor = new BlockPos(70, 200, 70);
        // For an anchor at (70, 200, 70), the arrival is the centre of the block above: 70 + 0.5,
        // 200 + 1.0, 70 + 0.5.
        assertEquals(new Vec3(70.5, 201.0, 70.5), com.deos.travel_anchors.TeleportHandler.checkTeleport(player, anchor));
        // Stone two blocks above the anchor blocks the arrival space, so the teleport is refused
        // with null.
        level.setBlock(anchor.above().above(), Blocks.STONE.defaultBlockState(), 3);
        assertNull(com.deos.travel_anchors.TeleportHandler.checkTeleport(player, anchor));
    }
}
