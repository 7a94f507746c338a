/*
 * Clears Vampirism's static TotemHelper caches as worlds go away. When TotemHelper initializes,
 * two listeners are registered on the NeoForge event bus. Unloading a server level removes that
 * dimension's entries from both poiSets and totemPositions. Stopping the server empties both maps
 * and logs how many entries were dropped.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "de.teamlapen.vampirism.util.TotemHelper", remap = false)
public abstract class VampirismTotemWorldLifecycleMixin {
    /**
     * The removals below look these maps up by the level's dimension key.
     */
    @Shadow @Final private static Map<?, ?> poiSets;
    @Shadow @Final private static Map<?, ?> totemPositions;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void brirevik$releaseStoppedTotems(CallbackInfo callback) {
        NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class, event -> {
            // Client-side levels are ignored.
            if (event.getLevel() instanceof ServerLevel level) {
                poiSets.remove(level.dimension());
                totemPositions.remove(level.dimension());
            }
        });
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> {
            // Counted before clearing so the log reports what was dropped, e.g. 3 plus 4 logs 7.
            // Nothing is logged when both maps were already empty.
            int entries = poiSets.size() + totemPositions.size();
            poiSets.clear();
            totemPositions.clear();
            if (entries != 0)
                Createch2Core.LOGGER.info("[Createch 2 Core] Vampirism released {} stopped-world totem cache entries",
                        entries);
        });
    }
}
