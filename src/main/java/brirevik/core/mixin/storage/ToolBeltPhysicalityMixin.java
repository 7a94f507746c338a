/*
 * Narrows the tool belt's allowed-item check: a stack the config already accepts is still rejected
 * when PortableStoragePolicy.allows refuses it.
 */
package brirevik.core.mixin.storage;

import brirevik.core.storage.PortableStoragePolicy;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.gigaherz.toolbelt.ConfigData", remap = false)
public abstract class ToolBeltPhysicalityMixin {

    @Inject(method = "isItemStackAllowed", at = @At("RETURN"), cancellable = true)
    private static void brirevik$respectBeltSize(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // A false result is never turned into true, so this hook can only shrink the set of items
        // the belt accepts.
        if (cir.getReturnValueZ() && !PortableStoragePolicy.allows(stack)) {
            cir.setReturnValue(false);
        }
    }
}
