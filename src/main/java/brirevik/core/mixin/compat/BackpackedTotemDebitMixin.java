/*
 * Wraps the ItemStack.shrink call inside LivingEntity's totem check. When the totem came from a
 * Backpacked backpack, that backpack is marked changed and its items are written back to its
 * stack.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;

import brirevik.core.compat.BackpackedTotem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LivingEntity.class)
public abstract class BackpackedTotemDebitMixin {
    @WrapOperation(
        method = "checkTotemDeathProtection(Lnet/minecraft/world/damagesource/DamageSource;)Z",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"),
        require = 1,
        expect = 1,
        allow = 1
    )
    private void brirevik$persistTotemDebit(
        final ItemStack totem,
        final int amount,
        final Operation<Void> original
    ) {
        // The owner is looked up before the shrink, so it sees the stack as it was. A null owner
        // means only the normal shrink happens.
        final BackpackInventory owner = BackpackedTotem.findOwner((LivingEntity) (Object) this, totem);
        final int before = totem.getCount();
        original.call(totem, amount);
        // Saving happens only when the count actually dropped, so a zero amount or an unchanged
        // stack writes nothing back.
        if (owner != null && totem.getCount() < before) {
            owner.setChanged();
            owner.saveItemsToStack();
        }
    }
}
