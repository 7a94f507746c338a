/*
 * Checks food candidates for a stonecutting pattern by running the recipe on the actual stack.
 * Non-food keys keep the original check.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.crafting.pattern.AEStonecuttingPattern;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AEStonecuttingPattern.class, remap = false)
public abstract class AeStonecuttingFoodMixin {
    @Shadow
    @Final
    public boolean canSubstitute;
    @Shadow
    @Final
    private StonecutterRecipe recipe;
    @Shadow
    @Final
    private AEItemKey input;
    @Shadow
    @Final
    private ItemStack output;

    @Inject(method = "isItemValid(Lappeng/api/stacks/AEItemKey;Lnet/minecraft/world/level/Level;)Z", at = @At("HEAD"), cancellable = true)
    private void brirevik$validateStonecutFood(AEItemKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
        if (!AeFoodTemplates.isFood(key)) return;
        // The recipe input holds the candidate itself, not the encoded input key.
        var actual = new SingleRecipeInput(key.toStack());
        // Three tests must all pass. Substitution must be on or the candidate must sameProfile the
        // encoded input; the recipe must match; and the assembled stack must pass sameResult
        // against the stored output.
        cir.setReturnValue((canSubstitute || AeFoodTemplates.sameProfile(input, key))
                && recipe.matches(actual, level)
                && AeFoodTemplates.sameResult(output, recipe.assemble(actual, level.registryAccess())));
    }
}
