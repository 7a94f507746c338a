/*
 * Intercepts the two storage-lookup methods of Advanced Peripherals' base peripheral class before
 * they run and asks AdvancedPeripheralTransferPolicy whether the named target may be used. When
 * the policy refuses, the lookup returns null as though no handler existed. Whether the peripheral
 * is an ME bridge is passed along, so the policy can treat that peripheral differently.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.AdvancedPeripheralTransferPolicy;

import dan200.computercraft.api.peripheral.IComputerAccess;

import de.srendi.advancedperipherals.common.addons.computercraft.peripheral.MEBridgePeripheral;
import de.srendi.advancedperipherals.lib.peripherals.BasePeripheral;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BasePeripheral.class, remap = false)
public abstract class AdvancedPeripheralMeTransferMixin {
    /**
     * Because require, expect and allow are all two, mixin loading fails if either descriptor
     * stops matching or matches more than once.
     */
    @Inject(
        method = {
            "getItemHandlerOrNull(Ldan200/computercraft/api/peripheral/IComputerAccess;Ljava/lang/String;)Lnet/neoforged/neoforge/items/IItemHandler;",
            "getFluidHandlerOrNull(Ldan200/computercraft/api/peripheral/IComputerAccess;Ljava/lang/String;)Lnet/neoforged/neoforge/fluids/capability/IFluidHandler;"
        },
        at = @At("HEAD"),
        cancellable = true,
        require = 2,
        expect = 2,
        allow = 2
    )
    private void brirevik$keepMeTransferLocal(
        final IComputerAccess computer,
        final String target,
        final CallbackInfoReturnable<Object> result
    ) {
        // The cast through Object lets instanceof test the runtime peripheral, since the mixin
        // class itself is unrelated to MEBridgePeripheral.
        if (!AdvancedPeripheralTransferPolicy.allowsStorageTarget((Object) this instanceof MEBridgePeripheral, target)) {
            result.setReturnValue(null);
        }
    }
}
