/*
 * Runs after the world-creation UI state is constructed and looks up the Beta preset in the
 * creation context's worldgen registries. When found, it selects that preset through the shadowed
 * setter. A supplied seed or any other starting preset leaves the state as built.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.worldgen.BetaBiomeAdditions;

import java.nio.file.Path;
import java.util.Optional;
import java.util.OptionalLong;

import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When world creation starts from the normal preset without a given seed, switch
 * the world type to the Beta preset, if that preset is registered.
 */
@Mixin(WorldCreationUiState.class)
public abstract class ModernerBetaDefaultWorldMixin {
    /**
     * Shadow of WorldCreationUiState's own world type setter, called on the just-constructed
     * instance.
     */
    @Shadow
    public abstract void setWorldType(WorldCreationUiState.WorldTypeEntry worldType);

    /**
     * Injected at RETURN so the constructor has finished setting its own world type before it is
     * replaced.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void brirevik$defaultToBeta(
            final Path savesFolder,
            final WorldCreationContext settings,
            final Optional<ResourceKey<WorldPreset>> preset,
            final OptionalLong seed,
            final CallbackInfo ci
    ) {
        // An empty preset also returns early, since filtering an empty Optional leaves it empty.
        if (seed.isPresent() || preset.filter(WorldPresets.NORMAL::equals).isEmpty()) return;

        var key = ResourceKey.create(Registries.WORLD_PRESET, BetaBiomeAdditions.WORLD_TYPE);
        // registryOrThrow fails if the context lacks a world preset registry. A missing Beta entry
        // is tolerated, because getHolder then returns empty and nothing changes.
        var lookup = settings.worldgenLoadContext().registryOrThrow(Registries.WORLD_PRESET);
        lookup.getHolder(key)
                .ifPresent(beta -> setWorldType(
                        new WorldCreationUiState.WorldTypeEntry(beta)
                ));
    }
}
