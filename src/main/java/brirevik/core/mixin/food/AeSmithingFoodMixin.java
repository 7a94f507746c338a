/*
 * Checks food candidates for a smithing-table pattern by running the real recipe. The candidate
 * replaces one encoded key, and the result must pass AeFoodTemplates.sameResult against the
 * encoded output. Non-food keys keep the original check.
 */
package brirevik.core.mixin.food;

import appeng.api.stacks.AEItemKey;
import appeng.crafting.pattern.AESmithingTablePattern;

import brirevik.core.food.AeFoodTemplates;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AESmithingTablePattern.class, remap = false)
public abstract class AeSmithingFoodMixin {
    @Shadow
    @Final
    public boolean canSubstitute;
    @Shadow
    @Final
    private SmithingRecipe recipe;
    @Shadow
    @Final
    private AEItemKey template;
    @Shadow
    @Final
    private AEItemKey base;
    @Shadow
    @Final
    private AEItemKey addition;
    @Shadow
    @Final
    private ItemStack output;

    @Inject(method = "isItemValid", at = @At("HEAD"), cancellable = true)
    private void brirevik$validateSmithingFood(int slot, AEItemKey key, Level level, CallbackInfoReturnable<Boolean> cir) {
        if (!AeFoodTemplates.isFood(key)) return;
        // Grid slots 3, 4 and 5 map to template, base and addition; any other slot gets null and
        // is rejected below.
        var choice = switch (slot) {
            case 3 -> template;
            case 4 -> base;
            case 5 -> addition;
            default -> null;
        };
        // Without substitution, the candidate must sameProfile the encoded key for its slot.
        if (choice == null || (!canSubstitute && !AeFoodTemplates.sameProfile(choice, key))) {
            cir.setReturnValue(false);
            return;
        }
        // Only the slot being checked uses the candidate; the other two keep their encoded keys.
        var actual = new SmithingRecipeInput(
                slot == 3 ? key.toStack() : template.toStack(),
                slot == 4 ? key.toStack() : base.toStack(),
                slot == 5 ? key.toStack() : addition.toStack()
        );
        // A recipe match alone is not enough: the assembled stack must also pass sameResult
        // against the pattern's stored output.
        cir.setReturnValue(recipe.matches(actual, level) && AeFoodTemplates.sameResult(output, recipe.assemble(actual, level.registryAccess())));
    }
}
