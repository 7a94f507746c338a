// Stand-in host: does NeoForge's part in starting the mod, and no more. It constructs each installed mod's entry
// class (the other mods' stand-ins, from host/entrypoints.properties, then the mod named on the command line) with
// the mod bus, posts the mod-bus setup events, then for a server the reload listeners over the datapack resources,
// ServerStartedEvent, a server-wide OnDatapackSyncEvent and ServerStoppedEvent; for a client, FMLClientSetupEvent.
// Run with this jar as -javaagent, -Dhost.mods=<installed mods> and -Dhost.side=server|client.
package host;

import mezz.jei.library.startup.JeiStarter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
    public final AddPackFindersEvent dataPacks = new AddPackFindersEvent(PackType.SERVER_DATA);
    public MinecraftServer server;

    public static void main(final String[] arguments) throws Exception {
        final var host = new Host();
        host.load(arguments[0]);
        if (FMLLoader.getDist() == Dist.CLIENT) {
            host.clientSetup();
            // Joining a world: JEI starts with its plugins, then the client ticks once.
            JeiStarter.start();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            return;
        }
        host.startServer(List.of());
        host.serverStarted();
        host.datapackSync();
        host.serverStopped();
    }

    /** Registers vanilla content, constructs the installed mods and the named one, posts registry and setup events. */
    public void load(final String modClass) throws ReflectiveOperationException, IOException {
        Bootstrap.bootStrap();
        // NeoForge's own registries are there from its start, before any mod is constructed.
        MethodHandles.lookup().ensureInitialized(NeoForgeRegistries.class);
        // NeoForge's own game-bus listener: villager trades are rebuilt after each server data load.
        NeoForge.EVENT_BUS.addListener(net.neoforged.neoforge.common.VillagerTradingManager::loadTrades);
        final var entrypoints = new Properties();
        try (InputStream input = Host.class.getResourceAsStream("/host/entrypoints.properties")) {
            entrypoints.load(input);
        }
        for (final var modId : entrypoints.stringPropertyNames()) {
            if (LoadingModList.get().getModFileById(modId) != null) {
                construct(entrypoints.getProperty(modId));
            }
        }
        construct(modClass);
        // As FML does for each @EventBusSubscriber class of the mods, on its physical sides.
        for (final var subscriber : ClassScan.annotated(EventBusSubscriber.class)) {
            if (List.of(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(FMLLoader.getDist())) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        for (final var registry : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) {
            this.modBus.post(new RegisterEvent(ResourceKey.createRegistryKey(registry),
                    BuiltInRegistries.REGISTRY.get(registry)));
        }
        // After the registries, as NeoForge extends the points of interest when it builds their state index.
        this.modBus.post(new net.neoforged.neoforge.common.world.poi.ExtendPoiTypesEvent());
        this.modBus.post(this.capabilities);
        this.modBus.post(this.dataPacks);
    }

    private void construct(final String className) throws ReflectiveOperationException {
        Class.forName(className).getConstructor(IEventBus.class).newInstance(this.modBus);
    }

    public void clientSetup() {
        this.modBus.post(new RegisterRecipeBookCategoriesEvent(new HashMap<>()));
        final var setup = this.modBus.post(new FMLClientSetupEvent());
        setup.runEnqueuedWork();
    }

    /**
     * Loads the datapack resources (the class path's data/ and the given pack folders) through the reload listeners
     * that mods add, then builds the server with the three vanilla levels.
     */
    public MinecraftServer startServer(final List<Path> packFolders) {
        final var registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        final var managers = new ReloadableServerResources(registries);
        final var resources = new MultiPackResourceManager(PackType.SERVER_DATA, packFolders);
        final var listeners = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(managers, registries));
        final ProfilerFiller profiler = new ProfilerFiller() {
        };
        this.server = new MinecraftServer(registries, new MinecraftServer.ReloadableResources(resources, managers));
        for (final var listener : Stream.concat(managers.listeners().stream(), listeners.getListeners().stream())
                .toList()) {
            listener.reload(CompletableFuture::completedFuture, resources, profiler, profiler, Runnable::run,
                    Runnable::run).join();
        }
        managers.updateRegistryTags(registries);
        for (final var dimension : List.of("overworld", "the_nether", "the_end")) {
            new ServerLevel(this.server, ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.withDefaultNamespace(dimension)), -64, 384);
        }
        ServerLifecycleHooks.handleServerAboutToStart(this.server);
        return this.server;
    }

    public void serverStarted() {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this.server));
    }

    /** A sync for every player at once, as /reload does. */
    public void datapackSync() {
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this.server.getPlayerList(), null));
    }

    public void serverStopped() {
        this.server.stopServer();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this.server));
        ServerLifecycleHooks.handleServerStopped(this.server);
    }
}
