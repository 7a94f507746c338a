/*
 * Overrides the recipe index that Greate's tiered saw stores when it starts processing an item.
 * The hook fires just before the second getRecipeIndex() call in start. It reads the recipe list
 * and the index that method computed from its locals, then writes SawRecipeCycle.selectedIndex of
 * the two back through the accessor.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.compat.SawRecipeCycle;

import electrolyte.greate.content.kinetics.saw.TieredSawBlockEntity;
import electrolyte.greate.mixin.MixinSawBlockEntityAccessor;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TieredSawBlockEntity.class, remap = false)
public abstract class GreateSawRecipeCycleMixin {
    @Inject(
            method = "start(Lnet/minecraft/world/item/ItemStack;)V",
            at = @At(value = "INVOKE",
                    target = "Lelectrolyte/greate/mixin/MixinSawBlockEntityAccessor;getRecipeIndex()I",
                    ordinal = 1), require = 1, expect = 1, allow = 1)
    private void brirevik$persistSawRecipeIndex(
            ItemStack inserted, CallbackInfo callback,
            @Local(index = 2) List<?> recipes, @Local(index = 5) int computedIndex) {
        ((MixinSawBlockEntityAccessor) this).setRecipeIndex(
                SawRecipeCycle.selectedIndex(computedIndex, recipes.size()));
    }
}
