/*
 * Narrows what a backpack inventory accepts. An item the backpack itself allows is still refused
 * when PortableStoragePolicy does not allow it.
 */
package brirevik.core.mixin.storage;

import brirevik.core.storage.PortableStoragePolicy;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.mrcrayfish.backpacked.inventory.BackpackInventory", remap = false)
public abstract class BackpackPhysicalityMixin
{
    @Inject(method = "isAllowedItem", at = @At("RETURN"), cancellable = true)
    private static void brirevik$respectPortableSize(final ItemStack stack, final CallbackInfoReturnable<Boolean> cir)
    {
        // This only tightens the result; a false returned by the backpack is never turned into
        // true.
        if (cir.getReturnValueZ() && !PortableStoragePolicy.allows(stack))
        {
            cir.setReturnValue(false);
        }
    }
}
