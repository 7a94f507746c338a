// Stand-in for Architectury's NeoForge PlatformImpl: the loaded mods, from the loader's mod list.
package dev.architectury.platform.forge;

import dev.architectury.platform.Mod;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import net.neoforged.fml.ModList;

public final class PlatformImpl {
    private PlatformImpl() {
    }

    /**
     * Builds a new Mod on each call, where Architectury caches one per id.
     */
    public static Mod getMod(final String id) {
        return ModList.get().getModContainerById(id)
                .map(container -> new Mod(id, container.getModInfo().getVersion().toString()))
                .orElseThrow(() -> new NoSuchElementException("No mod with id " + id));
    }

    public static Collection<Mod> getMods() {
        final List<Mod> mods = new ArrayList<>();
        for (final String id : modIds()) mods.add(getMod(id));
        return mods;
    }

    private static List<String> modIds() {
        return net.neoforged.fml.loading.LoadingModList.get().getModFiles().stream()
                .flatMap(file -> file.getMods().stream()).map(info -> info.getModId()).toList();
    }
}
