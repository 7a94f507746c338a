/*
 * Makes the player-storage wrapper's four import and export methods, for items and fluids, first
 * call the owning Inventory Manager peripheral's assertAllowItemTransfers. The injection is not
 * cancellable. Any LuaException that check throws propagates out of the Lua-facing method before
 * its body runs, so a refused transfer surfaces as a Lua error.
 */
package brirevik.core.mixin.compat;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.MethodResult;

import de.srendi.advancedperipherals.common.addons.computercraft.peripheral.InventoryManagerPeripheral;
import de.srendi.advancedperipherals.common.util.inventory.PlayerStorageItemWrapper;

import java.util.Map;
import java.util.Optional;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerStorageItemWrapper.class, remap = false)
public abstract class AdvancedPeripheralStorageItemTransferMixin {
    /**
     * This shadows the wrapper's own peripheral field, which gives the injector the peripheral
     * whose transfer setting applies.
     */
    @Shadow @Final private InventoryManagerPeripheral peripheral;

    /**
     * Counts of four make loading fail unless each of the four descriptors matches exactly once.
     */
    @Inject(
        method = {
            "importItem(Ljava/lang/String;Ljava/util/Optional;)Ldan200/computercraft/api/lua/MethodResult;",
            "exportItem(Ljava/lang/String;Ljava/util/Optional;)Ldan200/computercraft/api/lua/MethodResult;",
            "importFluid(Ljava/lang/String;Ljava/util/Optional;)Ldan200/computercraft/api/lua/MethodResult;",
            "exportFluid(Ljava/lang/String;Ljava/util/Optional;)Ldan200/computercraft/api/lua/MethodResult;"
        },
        at = @At("HEAD"),
        require = 4,
        expect = 4,
        allow = 4
    )
    private void brirevik$honorNativeTransferSetting(
        final String target,
        final Optional<Map<?, ?>> filter,
        final CallbackInfoReturnable<MethodResult> result
    ) throws LuaException {
        peripheral.assertAllowItemTransfers();
    }
}
