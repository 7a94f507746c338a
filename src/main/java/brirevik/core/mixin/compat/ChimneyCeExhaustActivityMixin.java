/*
 * Overrides Smokestack.isActive for TFMG exhaust block entities. When the NBT source wraps an
 * ExhaustBlockEntity, the result is that exhaust's spawnsSmoke flag. Any other source leaves the
 * original method to decide.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.machinery.misc.exhaust.ExhaustBlockEntity;
import com.endertech.minecraft.forge.data.INBTSource;
import com.endertech.minecraft.mods.adchimneys.compat.CreateTFMG;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings("UnstableApiUsage")
@Mixin(value = CreateTFMG.Smokestack.class, remap = false)
public abstract class ChimneyCeExhaustActivityMixin {
    @Inject(
            method = "isActive(Lcom/endertech/minecraft/forge/data/INBTSource;)Z",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$useCeExhaustActivity(INBTSource<?> source, CallbackInfoReturnable<Boolean> callback) {
        // orElse(null) makes an empty source fail the instanceof test, so the callback is
        // untouched and the original check runs.
        if (source.source().orElse(null) instanceof ExhaustBlockEntity exhaust) {
            callback.setReturnValue(exhaust.spawnsSmoke);
        }
    }
}
