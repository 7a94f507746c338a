/*
 * Forces the MobCategory that Quark's Stonelings and Toretoise modules pass to Zeta's
 * EntitySpawnHandler.registerSpawn to CREATURE, whatever category the module chose. The first time
 * the hook runs, it logs a line confirming that it is active.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Pseudo
@Mixin(targets = {
        "org.violetmoon.quark.content.mobs.module.StonelingsModule",
        "org.violetmoon.quark.content.mobs.module.ToretoiseModule"}, remap = false)
public abstract class QuarkCreatureSpawnCategoryMixin {
    // Guards the activation log; compareAndSet flips it from false to true only once, so
    // concurrent registrations cannot both log.
    @Unique
    private static final AtomicBoolean LOGGED = new AtomicBoolean();

    // Index 1 is the MobCategory parameter of registerSpawn; the incoming value is ignored and
    // CREATURE is returned unconditionally.
    @ModifyArg(method = "register", at = @At(value = "INVOKE", target = "Lorg/violetmoon/zeta/world/EntitySpawnHandler;registerSpawn(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/entity/MobCategory;Lnet/minecraft/world/entity/SpawnPlacementType;Lnet/minecraft/world/level/levelgen/Heightmap$Types;Lnet/minecraft/world/entity/SpawnPlacements$SpawnPredicate;Lorg/violetmoon/zeta/config/type/EntitySpawnConfig;)V", remap = false), index = 1, remap = false)
    private MobCategory brirevik$useRegisteredCreatureCategory(MobCategory category) {
        if (LOGGED.compareAndSet(false, true))
            Createch2Core.LOGGER.info("[Createch 2 Core] Quark creature spawn-category compatibility: ACTIVE");
        return MobCategory.CREATURE;
    }
}
