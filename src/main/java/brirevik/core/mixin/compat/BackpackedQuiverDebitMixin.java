package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mrcrayfish.backpacked.inventory.BackpackInventory;

import brirevik.core.compat.BackpackedQuiver;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ProjectileWeaponItem.class)
public abstract class BackpackedQuiverDebitMixin {
    /**
     * Wraps the single ammunition split inside useAmmo.
     */
    @WrapOperation(
        method = "useAmmo",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"),
        require = 1,
        expect = 1,
        allow = 1
    )
    private static ItemStack brirevik$persistQuiverDebit(
        final ItemStack ammunition,
        final int amount,
        final Operation<ItemStack> original,
        final ItemStack weapon,
        final ItemStack ammo,
        final LivingEntity shooter,
        final boolean intangible
    ) {
        // The owner is looked up while the stack still has its full count, before split runs.
        final BackpackInventory owner = BackpackedQuiver.findOwner(shooter, ammunition);
        final int before = ammunition.getCount();
        final ItemStack drawn = original.call(ammunition, amount);
        // The quiverlink backpack is marked changed and written back to its stack only if it owns
        // the arrows and the count actually dropped.
        if (owner != null && ammunition.getCount() < before) {
            owner.setChanged();
            owner.saveItemsToStack();
        }
        return drawn;
    }
}
