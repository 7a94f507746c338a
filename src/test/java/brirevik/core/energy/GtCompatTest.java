/*
 * Checks how several mods behave in this game setup: which items count as boiler fuel, which
 * structure templates bypass the data fixers, and when a stack counts as a data item. It also
 * covers how the smokestack compat decides a TFMG exhaust is active, how client and server steam
 * flow stay apart, and when the Power Grid native solver loads. Each test builds its inputs
 * directly, often with anonymous stubs that record what they receive, and asserts on the results.
 * The steam flow test runs in an EnergyFixture level, and the solver test rewrites the os.name
 * system property for a while.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import com.drmangotea.tfmg.content.machinery.misc.exhaust.ExhaustBlockEntity;
import com.drmangotea.tfmg.registry.TFMGBlockEntities;
import com.endertech.minecraft.forge.data.INBTSource;
import com.endertech.minecraft.mods.adchimneys.compat.CreateTFMG;
import com.gregtechceu.gtceu.api.datafixer.DataFixesInternals.DataFixerEntry;
import com.gregtechceu.gtceu.api.datafixer.DataFixesInternalsImpl;
import com.gregtechceu.gtceu.api.machine.trait.customlogic.SteamBoilerLogic;
import com.gregtechceu.gtceu.common.item.datacomponents.DataItem;
import com.gregtechceu.gtceu.data.item.GTDataComponents;
import com.gregtechceu.gtceu.data.recipe.misc.FuelRecipes;
import com.gregtechceu.gtceu.utils.ResearchManager;
import com.mojang.serialization.Dynamic;
import com.rae.crowns.content.thermodynamics.turbine.SteamFlowData;
import com.rae.crowns.content.thermodynamics.turbine.SteamFlowManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.PowerGrid;
import org.patryk3211.powergrid.electricity.sim.solver.NativeMNA;

class GtCompatTest {
    @Test
    void sentinelItemsAreNoBoilerFuel() {
        // The stub reports a burn time of 1600, the same as the coal below, so a zero result can
        // only come from this item being singled out, not from it being unburnable.
        final Item cake = TestHost.entry(BuiltInRegistries.ITEM, "create:creative_blaze_cake", () -> new Item(new Item.Properties()) {
                    @Override
                    public int getBurnTime(final ItemStack stack, final RecipeType<?> type) {
                        return 1600;
                    }
                });
        // The boiler's custom recipe gives this item no fuel value even though its burn time is
        // positive.
        assertEquals(0, new SteamBoilerLogic().createCustomRecipe(new ItemStack(cake)));
        final List<ResourceLocation> fuels = new ArrayList<>();
        // Both calls feed one list, so the single expected id shows that the cake produced no
        // recipe while coal produced gtceu:large_boiler/coal.
        FuelRecipes.addBoilerFuel((recipe, built, advancement, conditions) -> fuels.add(recipe), new HashSet<>(), cake, 1600);
        FuelRecipes.addBoilerFuel((recipe, built, advancement, conditions) -> fuels.add(recipe), new HashSet<>(), Items.COAL, 1600);
        assertEquals(List.of(ResourceLocation.parse("gtceu:large_boiler/coal")), fuels);
    }

    /**
     * Builds a minimal structure template tag with a 4 by 4 by 4 size, a one-entry palette naming
     * the given block, one block at the origin pointing at palette index 0, and an empty entity
     * list; only the block name differs between calls.
     */
    private static CompoundTag structure(final String block) {
        final var tag = new CompoundTag();
        final var size = new ListTag();
        final var pos = new ListTag();
        for (int i = 0; i < 3; i++) {
            size.add(IntTag.valueOf(4));
            pos.add(IntTag.valueOf(0));
        }
        final var state = new CompoundTag();
        state.putString("Name", block);
        final var palette = new ListTag();
        palette.add(state);
        final var placed = new CompoundTag();
        placed.put("pos", pos);
        placed.putInt("state", 0);
        final var blocks = new ListTag();
        blocks.add(placed);
        tag.put("size", size);
        tag.put("palette", palette);
        tag.put("blocks", blocks);
        tag.put("entities", new ListTag());
        return tag;
    }

    @Test
    void knownNoOpStructuresSkipTheFixers() {
        final List<Object> fixed = new ArrayList<>();
        // The fixer stub records every value it is asked to update and returns the input
        // unchanged, so the list counts how often fixing actually ran.
        final var fixers = new DataFixesInternalsImpl(new DataFixerEntry(new com.mojang.datafixers.DataFixer() {
            @Override
            public <T> Dynamic<T> update(final com.mojang.datafixers.DSL.TypeReference type, final Dynamic<T> input,
                    final int version, final int newVersion) {
                fixed.add(input.getValue());
                return input;
            }
        }, 4));
        final var stone = new Dynamic<>(NbtOps.INSTANCE, (net.minecraft.nbt.Tag) structure("minecraft:stone"));
        // A template made only of minecraft:stone comes back as the very same Dynamic and never
        // reaches the fixer.
        assertSame(stone, fixers.updateWithAllFixers(References.STRUCTURE, stone));
        assertTrue(fixed.isEmpty());
        // A template naming gtceu:casing goes through the fixer exactly once.
        fixers.updateWithAllFixers(References.STRUCTURE, new Dynamic<>(NbtOps.INSTANCE,
                (net.minecraft.nbt.Tag) structure("gtceu:casing")));
        assertEquals(1, fixed.size());
    }

    @Test
    void dataItemsNeedingABankCountOnlyForABank() {
        final var stack = new ItemStack(Items.COAL);
        // Without the DATA_ITEM component, coal is not a data item even with the flag set.
        assertFalse(ResearchManager.isStackDataItem(stack, true));
        stack.set(GTDataComponents.DATA_ITEM, new DataItem(true));
        // Once the component is present and marked true, the stack counts only when the second
        // argument is also true.
        assertFalse(ResearchManager.isStackDataItem(stack, false));
        assertTrue(ResearchManager.isStackDataItem(stack, true));
    }

    @Test
    void tfmgExhaustSmokesByItsOwnState() {
        final var exhaust = new ExhaustBlockEntity(TFMGBlockEntities.GENERATOR.get(), BlockPos.ZERO,
                Blocks.STONE.defaultBlockState());
        final var active = new CompoundTag();
        active.putInt("Active", 1);
        final var smokestack = new CreateTFMG.Smokestack();
        // With a live exhaust attached, its spawnsSmoke field decides and the saved Active flag is
        // ignored, so the result is false despite Active=1.
        assertFalse(smokestack.isActive(source(exhaust, active)));
        exhaust.spawnsSmoke = true;
        // With the flag set and an empty tag, the result is still active, read again from the
        // block entity.
        assertTrue(smokestack.isActive(source(exhaust, new CompoundTag())));
        // With no source object, the check falls back to the tag, where Active=1 makes it active.
        assertTrue(smokestack.isActive(source(null, active)));
    }

    /**
     * Wraps a possibly null object and a tag as an INBTSource; a null object yields an empty
     * Optional, which is how the last smokestack case leaves out the block entity.
     */
    private static INBTSource<Object> source(final Object from, final CompoundTag nbt) {
        return new INBTSource<>() {
            @Override
            public Optional<Object> source() {
                return Optional.ofNullable(from);
            }

            @Override
            public CompoundTag getNBT() {
                return nbt;
            }
        };
    }

    @Test
    void clientSteamFlowStaysApartFromTheServers() throws Exception {
        final var pos = BlockPos.ZERO;
        try (var world = new EnergyFixture(null)) {
            // The server side is bound to the fixture's server first, so the client data installed
            // next must neither replace nor feed it.
            SteamFlowManager.serverStarted(world.level.getServer());
            final var client = new SteamFlowData();
            client.setFlow(pos, 20);
            SteamFlowManager.setSavedData(client);
            // A client-level tick advances only the client data: 20 decays to 19, while the server
            // still reports 0 at the same position.
            SteamFlowManager.tick(new ClientLevel(world.level.dimension(), -64, 384, null));
            assertEquals(19.0F, client.getFlow(pos));
            assertEquals(0.0F, SteamFlowManager.getSFAmount(pos));
            // A server tick afterwards leaves the client value at 19, so neither side's tick
            // touches the other's data.
            SteamFlowManager.tick(world.level);
            assertEquals(19.0F, client.getFlow(pos));
        }
    }

    @Test
    void powerGridNativeSolverLoadsOnlyOnPackagedSystems() {
        // The real value is kept so the finally block can put it back for later tests.
        final var os = System.getProperty("os.name");
        try {
            // Reporting Mac OS X makes init skip the native load and log that the backend is
            // unavailable.
            System.setProperty("os.name", "Mac OS X");
            PowerGrid.init();
            assertFalse(NativeMNA.loadAttempted());
            assertTrue(TestHost.log().contains("Power Grid native backend unavailable on Mac OS X"));
            // Reporting Linux makes the next init attempt the load.
            System.setProperty("os.name", "Linux");
            PowerGrid.init();
            assertTrue(NativeMNA.loadAttempted());
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
