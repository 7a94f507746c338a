/*
 * Applies the temporal snapshot rule to AppEngInternalInventory's own implementations. A stack
 * returned by extractItem, or passed into setItemDirect, is replaced by a StorageSnapshots.forItem
 * copy when it has temporal components.
 */
package brirevik.core.mixin.storage;

import appeng.util.inv.AppEngInternalInventory;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.storage.StorageSnapshots;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = AppEngInternalInventory.class, remap = false)
public abstract class AeInternalStackFoodMixin
{
    @ModifyReturnValue(method = "extractItem", at = @At("RETURN"))
    private ItemStack brirevik$detachNativeExtraction(final ItemStack result)
    {
        return StorageSnapshots.hasTemporalComponents(result) ? StorageSnapshots.forItem(result) : result;
    }

    /**
     * With argsOnly at HEAD, the item parameter is rewritten before any of setItemDirect's body
     * reads it.
     */
    @ModifyVariable(method = "setItemDirect", at = @At("HEAD"), argsOnly = true)
    private ItemStack brirevik$detachDirectAssignment(final ItemStack item)
    {
        return StorageSnapshots.hasTemporalComponents(item) ? StorageSnapshots.forItem(item) : item;
    }
}
