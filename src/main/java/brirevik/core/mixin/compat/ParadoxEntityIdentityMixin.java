package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * When the entity lookup in the target's own level misses, searches the server's other levels for
 * an entity with the same UUID and returns the first match.
 */
@Pseudo
@Mixin(targets = "com.direwolf20.justdirethings.common.blockentities.ParadoxMachineBE", remap = false)
public abstract class ParadoxEntityIdentityMixin {
    /**
     * Used when restoring an entity from NBT, so an entity that changed level is found instead of
     * being treated as missing.
     */
    @WrapOperation(
            method = "restoreEntityFromNBT",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/server/level/ServerLevel;getEntity(Ljava/util/UUID;)Lnet/minecraft/world/entity/Entity;"),
            require = 1
    )
    private Entity brirevik$findExistingOriginal(ServerLevel level, UUID id, Operation<Entity> original) {
        // The target's own level is always searched first and wins on a match.
        Entity result = original.call(level, id);
        if (result != null) return result;

        for (ServerLevel serverLevel : level.getServer().getAllLevels()) {
            // The own level was already searched and is skipped.
            if (serverLevel == level) continue;
            result = serverLevel.getEntity(id);
            if (result != null) return result;
        }
        // Null only when no level holds an entity with that UUID.
        return null;
    }
}
