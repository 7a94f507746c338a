/*
 * Checks Createch2MixinConfigPlugin in three ways: in a separate server JVM started with a changed
 * Create version, by calling onLoad a second time inside this already started JVM, and by calling
 * shouldApplyMixin directly with and without changes to the installed-mod settings. Both the child
 * process and TestHost.withMods work through the host.mods property, so each version gate reads a
 * properties file that the test rewrites.
 */
package brirevik.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.mixin.Createch2MixinConfigPlugin;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class MixinConfigPluginTest {
    private static final String PREFIX = "brirevik.core.mixin.compat.";

    @Test
    void mixinSelectionRefusesAnyCreateButTheReviewedOne() throws Exception {
        // A server started with Create 6.0.9: Mixin selects the config, the plugin refuses and Mixin logs why.
        final var agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow();
        final var output = TestHost.withMods(() -> {
            // The child starts inside withMods, so its -Dhost.mods names the temporary file
            // holding create=6.0.9, and that file still exists while the child runs. readAllBytes
            // blocks until the child closes its merged output, so the captured text covers the
            // whole run.
            final var process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    agent, "-Dhost.mods=" + System.getProperty("host.mods"), "-Dhost.side=server",
                    "-cp", System.getProperty("java.class.path"), "host.Host", Createch2Core.class.getName())
                    .redirectErrorStream(true).start();
            return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }, "create=6.0.9");
        assertTrue(output.contains("Failed to select mixin config: createch2core.mixins.json"), output);
        assertTrue(output.contains("[Createch 2 Core] Greate pump policy requires reviewed Create 6.0.10"), output);
    }

    @Test
    void onLoadAlreadyRetiredGreatesPipeHookAtBoot() {
        // The host's boot removed the name from greate.mixins.json, so a second removal finds it absent.
        final var failure = assertThrows(IllegalStateException.class,
                () -> new Createch2MixinConfigPlugin().onLoad("brirevik.core.mixin"));
        assertEquals("[Createch 2 Core] Expected compatibility mixin was not present: MixinFluidPropagator",
                failure.getMessage());
    }

    @Test
    void versionGatesMatchExactVersionsAndSide() throws Exception {
        final var plugin = new Createch2MixinConfigPlugin();
        // With no changes, the default installed-mod file passes the ProjectE gate. Only the
        // projecte=1.1.1 override turns it down, so the version has to match exactly.
        assertTrue(plugin.shouldApplyMixin("x", PREFIX + "ProjectEComponentEligibilityMixin"));
        assertFalse(TestHost.withMods(
                () -> plugin.shouldApplyMixin("x", PREFIX + "ProjectEComponentEligibilityMixin"), "projecte=1.1.1"));
        // Client-only rules refuse on a dedicated server even with the mod at its version.
        assertFalse(plugin.shouldApplyMixin("x", PREFIX + "client.DummyWorldProfilerMixin"));
        // A mixin without a rule always applies.
        assertTrue(plugin.shouldApplyMixin("x", PREFIX + "YTechMiningTierMixin"));
    }
}
