// Stand-in for FML's ModFileInfo: one installed mod file and the mods it holds.
package net.neoforged.fml.loading.moddiscovery;

import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;

public final class ModFileInfo {
    private final List<IModInfo> mods;

    public ModFileInfo(final List<IModInfo> mods) {
        this.mods = List.copyOf(mods);
    }

    public List<IModInfo> getMods() {
        return this.mods;
    }
}
