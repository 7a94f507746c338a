// Stand-in for Minecraft's WorldCreationUiState: the create-world screen's settings, starting at the given preset.
package net.minecraft.client.gui.screens.worldselection;

import java.nio.file.Path;
import java.util.Optional;
import java.util.OptionalLong;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public class WorldCreationUiState {
    private final Path savesFolder;
    private final OptionalLong seed;
    private WorldTypeEntry worldType;

    public WorldCreationUiState(final Path savesFolder, final WorldCreationContext settings,
            final Optional<ResourceKey<WorldPreset>> preset, final OptionalLong seed) {
        this.savesFolder = savesFolder;
        this.seed = seed;
        final var presets = settings.worldgenLoadContext().registryOrThrow(Registries.WORLD_PRESET);
        this.worldType = preset.flatMap(presets::getHolder).map(WorldTypeEntry::new).orElse(null);
    }

    public WorldTypeEntry getWorldType() {
        return worldType;
    }

    public void setWorldType(final WorldTypeEntry worldType) {
        // This stub only stores the entry; Minecraft's setter also rebuilds the world dimensions
        // from the chosen preset.
        this.worldType = worldType;
    }

    public record WorldTypeEntry(Holder<WorldPreset> preset) {
    }
}
