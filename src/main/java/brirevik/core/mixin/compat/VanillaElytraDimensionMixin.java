/*
 * ANDs an End-dimension condition onto canElytraFly for the vanilla elytra item only. The original
 * answer must still be true. Stacks of other items reaching this method keep their original
 * answer, and the vanilla elytra flies only when the entity's level dimension equals Level.END.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets the vanilla elytra glide only in the End. */
@Mixin(ElytraItem.class)
public abstract class VanillaElytraDimensionMixin {
  @ModifyReturnValue(method = "canElytraFly", at = @At("RETURN"), remap = false, require = 1)
  private boolean brirevik$requireEndForVanillaGliding(
      boolean original, ItemStack stack, LivingEntity entity) {
    return original && (!stack.is(Items.ELYTRA)
        || entity.level().dimension().equals(Level.END));
  }
}
