// Stand-in for FML's ModList: the loaded mods, as LoadingModList found them.
package net.neoforged.fml;

import java.util.Optional;

import net.neoforged.fml.loading.LoadingModList;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(final String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }

    public Optional<ModContainer> getModContainerById(final String modId) {
        return Optional.ofNullable(LoadingModList.get().getModFileById(modId))
                .flatMap(file -> file.getMods().stream().filter(mod -> mod.getModId().equals(modId)).findFirst())
                .map(ModContainer::new);
    }
}
