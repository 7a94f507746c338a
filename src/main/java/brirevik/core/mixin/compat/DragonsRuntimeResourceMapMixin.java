/*
 * After each runtime pack resources object is constructed, swaps its resource map for a
 * ConcurrentHashMap copy, so later access from several threads goes through a concurrent map.
 */
package brirevik.core.mixin.compat;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.packs.resources.IoSupplier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
    targets = "plus.dragons.createdragonsplus.data.runtime.RuntimePackResources",
    remap = false
)
public abstract class DragonsRuntimeResourceMapMixin {
    @Shadow
    @Final
    @Mutable
    private Map<Path, IoSupplier<InputStream>> resources;

    @Inject(method = "<init>", at = @At("RETURN"), require = 1)
    private void brirevik$publishConcurrentResourceMap(final CallbackInfo callback) {
        final Map<Path, IoSupplier<InputStream>> concurrent = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null values, so null suppliers are skipped.
        resources.forEach((path, supplier) -> {
            if (supplier != null) concurrent.put(path, supplier);
        });
        // @Mutable permits assigning the final field. This runs at constructor RETURN, so entries
        // present now are copied over, and anything the instance adds afterwards lands in the
        // concurrent map.
        resources = concurrent;
    }
}
