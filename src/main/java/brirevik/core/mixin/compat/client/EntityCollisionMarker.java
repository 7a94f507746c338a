package brirevik.core.mixin.compat.client;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty {@code Entity} mixin with a fixed priority that other mixins can order against.
 */
@Mixin(targets = "net.minecraft.world.entity.Entity", priority = 100)
abstract class EntityCollisionMarker {
}
