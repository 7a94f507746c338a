// Stand-in host: the part of NeoForge's loader that applies Mixin. A Java agent that boots the real Mixin with
// this host's service, adds the mixin configs that the mods on the class path declare in their
// META-INF/neoforge.mods.toml, and passes every class through Mixin's transformer as it loads.
package host;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class HostAgent {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "org/spongepowered/", "com/llamalad7/",
            "org/objectweb/"};

    private HostAgent() {
    }

    public static void premain(final String arguments, final Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        for (final var toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream input = toml.openStream()) {
                final var matcher = MIXIN_CONFIG.matcher(new String(input.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    Mixins.addConfiguration(matcher.group(1));
                }
            }
        }
        final var service = (HostMixinService) MixinService.getService();
        final IMixinTransformer transformer = service.transformerFactory().createTransformer();
        MixinExtrasBootstrap.init();
        final var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(final ClassLoader loader, final String className, final Class<?> redefined,
                    final ProtectionDomain domain, final byte[] bytes) {
                if (loader == null || className == null || skipped(className)) {
                    return null;
                }
                HostMixinService.LOADED.add(className);
                try {
                    final var name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (final Throwable failure) {
                    // The loader stops the game when a mixin config or an injection fails.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(final String className) {
        for (final var prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
