// Stand-in for FML's ModList: the loaded mods, as LoadingModList found them. Each installed mod has a container unless
// the loader set the loaded mods otherwise (FML's setLoadedMods: after a loading error it sets none, so the mods are
// listed but have no container); that setting holds for the installed-mod list it was made for.
package net.neoforged.fml;

import java.util.Optional;

import net.neoforged.fml.loading.LoadingModList;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private LoadingModList loadedFor;
    private java.util.Map<String, ModContainer> loaded;

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(final String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }

    /** FML: the containers the loader built; the installed mods without one have no container. */
    public synchronized void setLoadedMods(final java.util.List<ModContainer> containers) {
        this.loadedFor = LoadingModList.get();
        this.loaded = new java.util.HashMap<>();
        containers.forEach(container -> this.loaded.put(container.getModInfo().getModId(), container));
    }

    public synchronized Optional<ModContainer> getModContainerById(final String modId) {
        if (this.loadedFor == LoadingModList.get()) {
            return Optional.ofNullable(this.loaded.get(modId));
        }
        return Optional.ofNullable(LoadingModList.get().getModFileById(modId))
                .flatMap(file -> file.getMods().stream().filter(mod -> mod.getModId().equals(modId)).findFirst())
                .map(ModContainer::new);
    }
}
