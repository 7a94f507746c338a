/*
 * Replaces a RecipeModHelper.NoOp returned by FTB Quests' getRecipeModHelper with
 * FtbQuestEmiBridge.INSTANCE and passes any other helper through unchanged.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.compat.client.FtbQuestEmiBridge;

import dev.ftb.mods.ftbquests.FTBQuests;
import dev.ftb.mods.ftbquests.integration.RecipeModHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Supplies this mod's EMI helper whenever FTB Quests would otherwise return
 * its no-op recipe-mod helper.
 */
@Mixin(value = FTBQuests.class, remap = false)
public abstract class FtbQuestEmiHelperMixin {
    @ModifyReturnValue(method = "getRecipeModHelper", at = @At("RETURN"))
    private static RecipeModHelper brirevik$provideNativeEmiHelper(RecipeModHelper original) {
        // instanceof also matches subclasses of NoOp, and it is false for null, so a null result
        // stays null.
        return original instanceof RecipeModHelper.NoOp
                ? FtbQuestEmiBridge.INSTANCE : original;
    }
}
