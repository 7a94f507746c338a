/*
 * Exercises several separate compatibility behaviours against the shared TestHost. Elytra flight
 * depends on the player's dimension. The server recipe book loads only saved ids that resolve. A
 * datapack tag can list a block registered in the test. Eternal Starlight's Delight recipe
 * removals are applied in one pass. A Sable physics system records when its initialization
 * started. Tests that start a server with a test pack restart it with no packs in a finally block,
 * so later tests get the default server even when an assertion fails.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.dries007.tfc.common.recipes.HeatingRecipe;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import org.violetmoon.quark.content.mobs.module.StonelingsModule;
import org.violetmoon.zeta.world.EntitySpawnHandler;

class VanillaCompatTest {
    @Test
    void elytraRecipeBookTracksTagsLookupAndSpawns() throws Exception {
        final var elytra = new ItemStack(Items.ELYTRA);
        // Same stack, two players that differ only in their level: flight is refused in the
        // overworld and allowed in the End.
        assertFalse(((net.minecraft.world.item.ElytraItem) Items.ELYTRA).canElytraFly(elytra, new ServerPlayer(HFixture.level(Level.OVERWORLD))));
        assertTrue(((net.minecraft.world.item.ElytraItem) Items.ELYTRA).canElytraFly(elytra, new ServerPlayer(HFixture.level(Level.END))));

        // A fresh manager holding only the stone heating recipe, so the loaded list shows exactly
        // which saved ids resolved.
        final var manager = new net.minecraft.world.item.crafting.RecipeManager(brirevik.core.TestHost.host().server.registryAccess());
        final var stone = new RecipeHolder<>(ResourceLocation.parse("minecraft:stone"), new HeatingRecipe(Ingredient.EMPTY, FluidStack.EMPTY, 0F));
        manager.replaceRecipes(List.of(stone));
        final var saved = new ListTag();
        // Three saved ids: one known, one well formed but unknown, and one that cannot parse; only
        // the first should reach the consumer, and the other two must not make loading fail.
        for (final String id : new String[] {"minecraft:stone", "gone:x", "Bad Id"}) saved.add(StringTag.valueOf(id));
        final List<RecipeHolder<?>> loaded = new ArrayList<>();
        new ServerRecipeBook().loadRecipes(saved, loaded::add, manager);
        assertEquals(List.of(stone), loaded);

        // The block is registered before the server starts so the tracks pack's tag can resolve
        // it; the expected tag order puts it ahead of stone.
        final var mount = brirevik.core.TestHost.entry(BuiltInRegistries.BLOCK, "tracks:track_mount", () -> new Block(BlockBehaviour.Properties.of()));
        try {
            brirevik.core.TestHost.host().startServer(List.of(java.nio.file.Path.of(getClass().getResource("/packs/tracks").toURI())));
            assertEquals(List.of(mount, Blocks.STONE), BuiltInRegistries.BLOCK.getTag(TagKey.create(Registries.BLOCK,
                    ResourceLocation.parse("test:tracks"))).orElseThrow().stream().map(Holder::value).toList());
        } finally {
            brirevik.core.TestHost.host().startServer(List.of());
        }

        assertNotNull(VanillaRegistries.createLookup());
        // register() runs before the lookup, and the stoneling is then expected to spawn under
        // CREATURE.
        new StonelingsModule().register();
        assertEquals(MobCategory.CREATURE, EntitySpawnHandler.categoryOf(StonelingsModule.STONELING));
    }

    @Test
    void eternalStarlightDelightRemovalsApplyInOnePass() throws Exception {
        final var host = brirevik.core.TestHost.host();
        final var gone = ResourceLocation.parse("test:esd_gone");
        // The queue holds three entries with one id repeated and one id no pack defines; the log
        // assertion below expects 2 applied removals from them.
        com.minor2cch.eternalstarlightdelight.platform.ESDPlatform.REMOVE_RECIPE_LIST.addAll(List.of(gone, gone, ResourceLocation.parse("test:never")));
        try {
            final var recipes = host.startServer(List.of(java.nio.file.Path.of(getClass().getResource("/packs/esd").toURI()))).getRecipeManager();
            final var kept = ResourceLocation.parse("test:esd_kept");
            // Both the by-key lookup and the per-type listing are checked, since a removed recipe
            // must be gone from each.
            assertTrue(recipes.byKey(gone).isEmpty() && recipes.byKey(kept).isPresent());
            final var heating = recipes.getAllRecipesFor(HeatingRecipe.TYPE).stream().map(RecipeHolder::id).toList();
            assertTrue(heating.contains(kept) && !heating.contains(gone));
            // The queue is expected to be drained once the server load has applied it.
            assertTrue(com.minor2cch.eternalstarlightdelight.platform.ESDPlatform.REMOVE_RECIPE_LIST.isEmpty());
            assertTrue(brirevik.core.TestHost.log().contains("Applied 2 Eternal Starlight's Delight recipe removals with a linear map rebuild in"));
        } finally {
            host.startServer(List.of());
        }
    }

    @Test
    void sablePipelineIsBuiltAndInitializedUnchangedWhileTimed() throws Exception {
        final int[] initialized = {0};
        // The pipeline is a lambda that counts initialize calls, so the count of 1 shows the
        // system built and initialized the supplied pipeline exactly once.
        final dev.ryanhcode.sable.api.physics.PhysicsPipeline pipeline = () -> initialized[0]++;
        final var system = new dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem(HFixture.level(Level.END), level -> pipeline);
        system.initialize();
        assertEquals(1, initialized[0]);
        // Read by reflection because the class exposes no accessor; a value above 0 shows the
        // start of initialization was recorded.
        final var started = system.getClass().getDeclaredField("brirevik$initializeStarted");
        started.setAccessible(true);
        assertTrue((long) started.get(system) > 0L);
    }
}
