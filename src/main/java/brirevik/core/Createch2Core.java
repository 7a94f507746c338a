/*
 * Mod entry point that wires every compat module to the right event bus while the mod is being
 * built. Registry, capability, pack and client-setup hooks go on the mod event bus passed in;
 * server start/stop, recipe parsing and datapack-sync hooks go on NeoForge's game bus. Modules
 * tied to optional mods are registered only when those mods' files are present. Once the server
 * starts, CoreRuntimeValidation checks that the integrations applied, and client setup runs the
 * client-side checks.
 */
package brirevik.core;

import brirevik.core.compat.AppliedKjsServerStateLifecycle;
import brirevik.core.compat.BasinFluidRuntimeContract;
import brirevik.core.compat.ChemicaRuntimeContract;
import brirevik.core.compat.ColdSweatEntityCacheLifecycle;
import brirevik.core.compat.ExactRecipeIdFilter;
import brirevik.core.compat.FastFurnaceResearchRegistry;
import brirevik.core.compat.FisheryDynamicRecipeReload;
import brirevik.core.compat.GreateInventoryCapabilities;
import brirevik.core.compat.KubeJsServerContextLifecycle;
import brirevik.core.compat.MaterialFormRuntimeContract;
import brirevik.core.compat.QuestResearchRegistration;
import brirevik.core.compat.RecipeBookCompatibility;
import brirevik.core.compat.RecipePolicySnapshot;
import brirevik.core.compat.ResearchEffectSnapshotRuntimeContract;
import brirevik.core.compat.StargateRecipeRuntimeContract;
import brirevik.core.compat.StellarisEnergyIngredients;
import brirevik.core.compat.StellarisOxygenLifecycle;
import brirevik.core.compat.TfmgGridCompatibility;
import brirevik.core.compat.client.CartoucheSubtypeRuntimeContract;
import brirevik.core.compat.client.ColdSweatClientCacheLifecycle;
import brirevik.core.compat.client.QuestResearchWidget;
import brirevik.core.electrical.ElectricalCompatibility;
import brirevik.core.environment.FallRagdollCompatibility;
import brirevik.core.environment.PlanetaryEnvironmentCompatibility;
import brirevik.core.environment.TfcBurntFireAuthority;
import brirevik.core.environment.TreeClimateCompatibility;
import brirevik.core.environment.UnifiedMoonPack;
import brirevik.core.food.EiFertilizerAuthority;
import brirevik.core.food.FoodOutputAuthority;
import brirevik.core.migration.RegistryAliases;
import brirevik.core.performance.PerformanceCompatibility;
import brirevik.core.structure.StructurePaletteAuthority;
import brirevik.core.village.VillageTradeAuthority;
import brirevik.core.worldgen.WorldgenCompatibility;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Createch2Core.MOD_ID)
public final class Createch2Core {
    public static final String MOD_ID = "createch2core";
    public static final String VERSION = "0.9.8-beta.7-intake.27";
    /**
     * Shared logger used across the mod, including by CoreRuntimeValidation for its success
     * message.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("Createch 2 Core");

    /**
     * Receives the mod-specific event bus from the loader. Listeners added here must come before
     * that bus dispatches the events they handle, which is why all wiring happens in the
     * constructor.
     */
    public Createch2Core(final IEventBus modEventBus) {
        LOGGER.info("[Createch 2 Core] Version {}", VERSION);
        RegistryAliases.register(modEventBus);
        StellarisEnergyIngredients.register(modEventBus);
        QuestResearchRegistration.register(modEventBus);
        RecipeBookCompatibility.initialize(modEventBus);
        PlanetaryEnvironmentCompatibility.initialize();
        // Pack registration goes on the mod bus, because pack-finding events are fired there
        // rather than on the game bus.
        modEventBus.addListener(UnifiedMoonPack::addPack);
        FallRagdollCompatibility.initialize();
        TfcBurntFireAuthority.initialize();
        TreeClimateCompatibility.initialize();
        ElectricalCompatibility.initialize();
        WorldgenCompatibility.initialize(modEventBus);
        StructurePaletteAuthority.initialize(modEventBus);
        VillageTradeAuthority.initialize();
        PerformanceCompatibility.initialize();
        FoodOutputAuthority.initialize();
        EiFertilizerAuthority.initialize();
        // Capability registration happens on the mod bus, so both the TFMG and Greate capability
        // hooks are added here rather than on NeoForge.EVENT_BUS.
        modEventBus.addListener(TfmgGridCompatibility::registerCapabilities);
        modEventBus.addListener(GreateInventoryCapabilities::registerCapabilities);
        // The parameter type ServerStartedEvent decides which event triggers this; the validation
        // therefore runs after each server start, both integrated and dedicated.
        NeoForge.EVENT_BUS.addListener(CoreRuntimeValidation::validateCommonMixins);
        // The stopped hooks let lifecycle modules clear server-bound state, so a later server in
        // the same game session starts fresh.
        NeoForge.EVENT_BUS.addListener(AppliedKjsServerStateLifecycle::onServerStopped);
        NeoForge.EVENT_BUS.addListener(StellarisOxygenLifecycle::onServerStopped);
        // Cold Sweat's stop hook is added only when the mod is loaded, matching the same guard in
        // CoreRuntimeValidation.
        if (LoadingModList.get().getModFileById("cold_sweat") != null) {
            NeoForge.EVENT_BUS.addListener(ColdSweatEntityCacheLifecycle::onServerStopped);
        }
        NeoForge.EVENT_BUS.addListener(KubeJsServerContextLifecycle::onServerStopped);
        // The FastFurnace research hook needs both fastfurnace and researchd. If either is
        // missing, no listener is added.
        if (LoadingModList.get().getModFileById("fastfurnace") != null
                && LoadingModList.get().getModFileById("researchd") != null) {
            NeoForge.EVENT_BUS.addListener(FastFurnaceResearchRegistry::onServerStopped);
        }
        NeoForge.EVENT_BUS.addListener(ExactRecipeIdFilter::onParse);
        // Each runtime contract gets a datapack-sync callback, so its checks or snapshots run
        // again after each datapack reload and player sync.
        NeoForge.EVENT_BUS.addListener(FisheryDynamicRecipeReload::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(BasinFluidRuntimeContract::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(ResearchEffectSnapshotRuntimeContract::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(StargateRecipeRuntimeContract::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(ChemicaRuntimeContract::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(MaterialFormRuntimeContract::onDatapackSync);
        NeoForge.EVENT_BUS.addListener(RecipePolicySnapshot::onDatapackSync);
        // Client setup is a mod-bus event; on a dedicated server it never fires, so the
        // client-only classes used inside it are not reached there.
        modEventBus.addListener(Createch2Core::onClientSetup);
        LOGGER.info("[Createch 2 Core] Core initialization complete");
    }

    private static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers the body to the main thread after the parallel setup phase, so these
        // client checks and registrations do not run concurrently with other mods' setup.
        event.enqueueWork(() -> {
            RecipeBookCompatibility.validate();
            CartoucheSubtypeRuntimeContract.validate();
            QuestResearchWidget.register();
            if (LoadingModList.get().getModFileById("cold_sweat") != null) {
                ColdSweatClientCacheLifecycle.initialize();
            }
            // Repeats the mining-tier check on the client, which never receives ServerStartedEvent
            // when joining a remote server.
            CoreRuntimeValidation.validateMiningTiers();
        });
    }
}
