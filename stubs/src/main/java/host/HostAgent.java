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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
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
        // Opens java.lang to the agent, so it can define Mixin's generated classes in a loader.
        instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(HostAgent.class.getModule())), Set.of(), Map.of());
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
                    final byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                    defineGenerated(loader, transformer, transformed == null ? bytes : transformed);
                    return transformed;
                } catch (final Throwable failure) {
                    // The loader stops the game when a mixin config or an injection fails.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /** Classes Mixin generates (@ModifyArgs argument bundles, copies of a mixin's inner classes). */
    private static final Pattern GENERATED = Pattern.compile(
            "org/spongepowered/asm/synthetic/args/Args\\$\\d+|.+\\$[0-9a-f]{32}");
    private static final Set<String> DEFINED = ConcurrentHashMap.newKeySet();

    /**
     * NeoForge's loader serves the classes Mixin generates when a class names them; here each one a
     * transformed class names is generated and defined in that class's loader before it is needed.
     */
    private static void defineGenerated(final ClassLoader loader, final IMixinTransformer transformer, final byte[] bytes)
            throws ReflectiveOperationException {
        final var reader = new ClassReader(bytes);
        final char[] buffer = new char[reader.getMaxStringLength()];
        for (int item = 1; item < reader.getItemCount(); item++) {
            final int offset = reader.getItem(item);
            if (offset == 0 || bytes[offset - 1] != 7) {
                continue;
            }
            final String internal = reader.readUTF8(offset, buffer);
            if (!GENERATED.matcher(internal).matches() || DEFINED.contains(internal)
                    || loader.getResource(internal + ".class") != null) {
                continue;
            }
            final byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), internal.replace('/', '.'));
            if (generated != null && DEFINED.add(internal)) {
                final var define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class,
                        int.class, ProtectionDomain.class);
                define.setAccessible(true);
                define.invoke(loader, internal.replace('/', '.'), generated, 0, generated.length, null);
            }
        }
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
