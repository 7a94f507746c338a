/*
 * Exercises many small client-side mixins by starting the test host, calling the patched mod
 * methods directly, and reading back fields such as lastAlpha, lastLabel, ticked and uploads that
 * record what the code did. The second test builds a world-preset registry, a food creative tab
 * and a moon client level with a suited player, then checks the default world type, the order of
 * tab entries and breathing. Both tests assign Minecraft.getInstance().level and player, so they
 * share that client state.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;

import brirevik.core.TestHost;
import brirevik.core.worldgen.BetaBiomeAdditions;
import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import com.lowdragmc.lowdraglib.utils.DummyWorld;
import com.postmalloy.aeroweather.client.ClientWindState;
import com.railwayteam.railways.content.custom_tracks.phantom.PhantomSpriteManager;
import com.sammy.malum.client.renderer.curio.ScarfRenderer;
import com.sammy.malum.config.ClientConfig;
import com.st0x0ef.stellaris.common.data.planets.Planet;
import com.st0x0ef.stellaris.common.registry.*;
import com.st0x0ef.stellaris.common.utils.PlanetUtil;
import dev.devce.rocketnautics.api.orbit.DeepSpaceHelper;
import dev.devce.rocketnautics.client.*;
import dev.devce.rocketnautics.content.physics.GlobalSpacePhysicsHandler;
import foundry.veil.impl.client.render.dynamicbuffer.VanillaShaderCompiler;
import net.mehvahdjukaar.supplementaries.dynamicpack.ModClientDynamicResources;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.worldselection.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.presets.*;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.regions_unexplored.RegionsUnexploredNeoClient;
import org.junit.jupiter.api.Test;
import org.orecruncher.dsurround.processing.fog.HolisticFogRangeCalculator;
import toni.distractionfreerecipes.foundation.GuiHelpers;
import ttv.migami.jeg.client.GunClientEvents;

class ClientFixesClientTest {
    @Test
    void smallClientFixesTakeEffect() {
        TestHost.host();
        // The input has a ccl__ prefix on the namespace and a doubled shaders/core path and
        // extension; it is expected to come back as plain m:shaders/core/a.vsh.
        assertEquals(List.of(ResourceLocation.parse("m:shaders/core/a.vsh")), new VanillaShaderCompiler()
                .compileShader(() -> List.of(ResourceLocation.parse("ccl__m:shaders/core/shaders/core/a.vsh.vsh"))));
        final Item oak = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("tfc:wood/sign/oak"), new Item(new Item.Properties()));
        assertEquals(ResourceLocation.parse("tfc:item/wood/sign_head_oak"), ModClientDynamicResources.createWaySignItemTexture(null, oak));
        // An id with an empty path yields an empty Optional instead of failing. The log line
        // checked at the end reports this empty resource-path guard as active.
        assertEquals(Optional.empty(), new MultiPackResourceManager(PackType.SERVER_DATA, List.of()).getResource(ResourceLocation.parse("m:")));
        // The cast goes through Object because the scarf opacity spec is now a Double value with
        // default 0.7 and range 0 to 1. MalumScarfRendererMixin narrows that Double to the Float
        // 0.7F that the renderer records.
        final var opacity = (ModConfigSpec.DoubleValue) (Object) ClientConfig.SCARF_OPACITY.getConfigValue();
        assertEquals(List.of(0.7, 0.0, 1.0), List.of(opacity.get(), opacity.min, opacity.max));
        ScarfRenderer.render();
        assertEquals(0.7F, ScarfRenderer.lastAlpha);
        GuiHelpers.drawShowRecipesButton(new GuiGraphics());
        assertEquals("emi.brirevik.dfr_show", GuiHelpers.lastLabel);
        // The button is expected to be exactly 12 wider than the font width of its new label.
        assertEquals(Minecraft.getInstance().font.width("emi.brirevik.dfr_show") + 12, GuiHelpers.getShowRecipesBounds().getWidth());
        assertEquals(-6.0F, new HolisticFogRangeCalculator(10).render(new FogRenderer.FogData(4, 100), 200, 0).start);
        // It is called once with deepSpace at its starting value and once with it true. After both
        // calls the counter is 1, so the two calls together prepare star plasma once.
        DeepSpaceHandler.renderUniverse(0);
        DeepSpaceHelper.deepSpace = true;
        DeepSpaceHandler.renderUniverse(0);
        assertEquals(1, SkyHandler.starPlasmaPrepared);
        ClientWindState.received = 0.5F;
        // With no level and no player, the wind strength must read zero even though 0.5 was
        // received. The gun handler's tick below also runs in this state.
        Minecraft.getInstance().level = null;
        Minecraft.getInstance().player = null;
        assertEquals(0.0F, ClientWindState.strength());
        // DummyWorldProfilerMixin makes the dummy world return the profiler of its own Level,
        // which here is the inactive profiler instance.
        assertSame(InactiveProfiler.INSTANCE, new DummyWorld().getProfiler());
        GunClientEvents.onClientTick(new ClientTickEvent.Post());
        assertEquals(0, GunClientEvents.ticked);
        final var sprite = new SpriteContents();
        PhantomSpriteManager.SPRITES.add(sprite);
        PhantomSpriteManager.renderTick();
        sprite.uploadFirstFrame(0, 0);
        PhantomSpriteManager.renderTick();
        // The two render ticks and the direct first-frame upload together are expected to add up
        // to two uploads.
        assertEquals(2, sprite.uploads);
        assertTrue(TestHost.log().contains("Empty client resource-path guard: ACTIVE"));
    }

    @Test
    void worldDefaultsFoodTabsAndSuitBreathing() {
        TestHost.host();
        // NORMAL and the beta world type share one preset registry, wrapped in a registry of
        // registries. A UI state asked for NORMAL is expected to pick the beta preset instead.
        final var presets = new MappedRegistry<WorldPreset>(Registries.WORLD_PRESET);
        Registry.register(presets, WorldPresets.NORMAL.location(), new WorldPreset());
        final var beta = Registry.register(presets, BetaBiomeAdditions.WORLD_TYPE, new WorldPreset());
        final var root = new MappedRegistry<Registry<?>>(ResourceKey.createRegistryKey(ResourceLocation.parse("root")));
        Registry.register(root, Registries.WORLD_PRESET.location(), presets);
        final var context = new WorldCreationContext(RegistryAccess.fromRegistryOfRegistries(root));
        assertSame(beta, new WorldCreationUiState(Path.of("s"), context, Optional.of(WorldPresets.NORMAL), OptionalLong.empty())
                .getWorldType().preset().value());
        final var food = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FOOD_AND_DRINKS);
        final var namedCod = new ItemStack(Items.COD);
        namedCod.set(DataComponents.CUSTOM_NAME, Component.literal("Cod"));
        food.accept(namedCod, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        // The adder's map pairs cod with salmon and pufferfish with paper. With only a
        // custom-named cod in the tab, the expected order is cod, salmon, paper: salmon goes in
        // after the named cod, and paper is still added although no pufferfish is present.
        RegionsUnexploredNeoClient.getVanillaCreativeModeTabAdder(Map.of(new ItemStack(Items.COD), new ItemStack(Items.SALMON),
                new ItemStack(Items.PUFFERFISH), new ItemStack(Items.PAPER))).accept(food);
        assertEquals(List.of(Items.COD, Items.SALMON, Items.PAPER), food.getParentEntries().stream().map(ItemStack::getItem).toList());

        // The moon is registered as a Stellaris planet so that the breathing handler treats the
        // player as being on one.
        final var moon = new ClientLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("stellaris:moon")), 0, 256, null);
        PlanetUtil.PLANETS.put(moon.dimension().location(), new Planet(moon.dimension().location(), false));
        final var player = Minecraft.getInstance().player = new LocalPlayer(Minecraft.getInstance().level = moon);
        final var pieces = List.of("space_helmet", "space_suit", "space_pants", "space_boots");
        final var slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // Index i pairs each suit piece with its slot in the same order: helmet to head, suit to
        // chest, pants to legs, boots to feet.
        for (int i = 0; i < 4; i++) {
            player.setItemSlot(slots.get(i), new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("stellaris:" + pieces.get(i)))));
        }
        player.getItemBySlot(EquipmentSlot.CHEST).set(DataComponentsRegistry.FLUID_LIST.get(),
                new FluidAmountMapDataComponent(List.of(FluidRegistry.OXYGEN_STILL.get()), List.of(100L)));
        // GlobalSpacePhysicsHandler must leave breathing allowed for this fully suited player with
        // 100 units of oxygen in the chest piece.
        final var breathing = new LivingBreatheEvent(player, true);
        GlobalSpacePhysicsHandler.onLivingBreathe(breathing);
        assertTrue(breathing.canBreathe());
    }
}
