// Stand-in for FML's LoadingModList: the installed mods come from the properties file named by
// -Dhost.mods (one line "modid=version" per mod), re-read whenever that setting changes.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public final class LoadingModList {
    private static LoadingModList current;

    private final String source;
    private final Map<String, ModFileInfo> files = new TreeMap<>();

    private LoadingModList(final String source) {
        this.source = source;
        // With host.mods unset, the list holds no mods.
        if (source == null) {
            return;
        }
        final var properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(source))) {
            properties.load(reader);
        } catch (final IOException exception) {
            throw new IllegalStateException("Cannot read the installed-mod setting " + source, exception);
        }
        properties.forEach((id, version) -> this.files.put(
                (String) id, new ModFileInfo(List.of(new ModInfo((String) id, (String) version)))));
    }

    public static synchronized LoadingModList get() {
        final var source = System.getProperty("host.mods");
        // Rebuilt whenever -Dhost.mods changes; FML's list is fixed once loading has built it.
        if (current == null || !java.util.Objects.equals(current.source, source)) {
            current = new LoadingModList(source);
        }
        return current;
    }

    public ModFileInfo getModFileById(final String modId) {
        return this.files.get(modId);
    }

    public List<ModFileInfo> getModFiles() {
        return List.copyOf(this.files.values());
    }
}
