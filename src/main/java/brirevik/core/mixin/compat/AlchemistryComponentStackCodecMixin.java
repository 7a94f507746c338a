/*
 * Replaces Alchemistry's two static ItemStack codecs with versions wrapped by
 * AlchemistryComponentStacks.extend once the class's static initializer completes. Because the
 * fields are final, @Mutable is needed to reassign them. Injecting at the initializer's RETURN
 * means the original codecs already exist to be wrapped, and code reading these fields after
 * initialization sees the extended ones.
 */
package brirevik.core.mixin.compat;

import com.mojang.serialization.Codec;
import com.smashingmods.alchemistry.common.recipe.AlchemistryRecipeCodecs;

import brirevik.core.compat.AlchemistryComponentStacks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AlchemistryRecipeCodecs.class, remap = false)
abstract class AlchemistryComponentStackCodecMixin {
    @Shadow @Final @Mutable public static Codec<ItemStack> ITEM_STACK;
    @Shadow @Final @Mutable public static Codec<ItemStack> ITEM_STACK_RESULT;

    @Inject(method = "<clinit>", at = @At("RETURN"))
    private static void brirevik$preserveResultComponents(final CallbackInfo ci) {
        ITEM_STACK = AlchemistryComponentStacks.extend(ITEM_STACK);
        ITEM_STACK_RESULT = AlchemistryComponentStacks.extend(ITEM_STACK_RESULT);
    }
}
