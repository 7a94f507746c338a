package brirevik.core;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

/**
 * Starts the mod once per test JVM as the stand-in host does (mod constructed, mod-bus setup events posted, and on a
 * server side the server built over the datapack resources), and keeps what is logged from then on.
 */
public final class TestHost {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    private TestHost() {
    }

    /** The started host; the mod starts on the first call, with the installed-mod setting in force then. */
    public static Host host() {
        return Started.HOST;
    }

    private static final class Started {
        static final Host HOST = start();
    }

    private static Host start() {
        final var err = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(final int b) {
                err.write(b);
                LOG.write(b);
            }
        }, true));
        try {
            final var host = new Host();
            host.load(Createch2Core.class.getName());
            if (FMLLoader.getDist() == Dist.DEDICATED_SERVER) {
                host.startServer(List.of());
            }
            return host;
        } catch (final Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** The registry's entry under the id, registered with the factory's value the first time. */
    public static synchronized <T> T entry(final Registry<T> registry, final String id, final Supplier<T> factory) {
        final var location = ResourceLocation.parse(id);
        return registry.containsKey(location) ? registry.get(location)
                : Registry.register(registry, location, factory.get());
    }

    public static String log() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    /** Runs the call with the installed-mod setting changed by "modid=version" lines ("modid=" uninstalls). */
    public static <T> T withMods(final Callable<T> call, final String... changes) throws Exception {
        final var original = System.getProperty("host.mods");
        final var file = Files.createTempFile("mods", ".properties");
        final var lines = new ArrayList<>(Files.readAllLines(Path.of(original)));
        for (final var change : changes) {
            lines.removeIf(line -> line.startsWith(change.substring(0, change.indexOf('=') + 1)));
            if (!change.endsWith("=")) {
                lines.add(change);
            }
        }
        Files.write(file, lines);
        System.setProperty("host.mods", file.toString());
        try {
            return call.call();
        } finally {
            System.setProperty("host.mods", original);
            Files.delete(file);
        }
    }
}
