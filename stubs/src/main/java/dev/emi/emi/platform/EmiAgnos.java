// Stand-in for EMI's EmiAgnos: the loader side of EMI; here the plugins are the classes marked @EmiEntrypoint,
// found by scanning the mod classes on the class path as EMI's NeoForge side does.
package dev.emi.emi.platform;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.registry.EmiPluginContainer;
import host.ClassScan;

public final class EmiAgnos {
    private EmiAgnos() {
    }

    public static List<EmiPluginContainer> getPlugins() {
        final List<EmiPluginContainer> plugins = new ArrayList<>();
        for (final Class<?> type : ClassScan.annotated(EmiEntrypoint.class)) {
            try {
                final var field = type.getField("INSTANCE");
                plugins.add(new EmiPluginContainer((EmiPlugin) field.get(null), "createch2core"));
            } catch (final NoSuchFieldException missing) {
                try {
                    plugins.add(new EmiPluginContainer((EmiPlugin) type.getConstructor().newInstance(), "createch2core"));
                } catch (final ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            } catch (final ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return plugins;
    }
}
