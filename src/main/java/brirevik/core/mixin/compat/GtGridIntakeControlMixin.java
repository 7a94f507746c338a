/*
 * Takes over soft-mallet clicks on GregTech converters that EeGridIntakePolicy counts as grid
 * intakes or generator outlets. On the server, a click forces the converter's FE-to-EU direction
 * to suit its role and tells the player which role it holds. On both sides the click is consumed,
 * so the converter's own mallet handling never runs for these machines. Converters outside the
 * policy, and tools without the mallet-configure ability, fall through to the original method.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.common.machine.electric.ConverterMachine;
import com.gregtechceu.gtceu.data.item.GTItemAbilities;

import brirevik.core.compat.EeGridIntakePolicy;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ConverterMachine.class, remap = false)
public abstract class GtGridIntakeControlMixin {
    /**
     * Matched by name only; require 1 makes applying fail if no such method exists.
     */
    @Inject(method = "onSoftMalletClick", at = @At("HEAD"), cancellable = true, require = 1)
    private void brirevik$explainIntake(
            Player player,
            InteractionHand hand,
            ItemStack tool,
            Direction side,
            BlockHitResult hit,
            CallbackInfoReturnable<ItemInteractionResult> callback
    ) {
        ConverterMachine machine = (ConverterMachine) (Object) this;
        boolean generatorOutlet = EeGridIntakePolicy.outlet(machine);
        // The outlet check comes first, so an outlet is handled even when applies returns false.
        if (!generatorOutlet && !EeGridIntakePolicy.applies(machine)) {
            return;
        }
        if (!tool.canPerformAction(GTItemAbilities.MALLET_CONFIGURE)) {
            return;
        }

        // The state change and message happen only on the server; on the client the click is still
        // consumed but changes nothing.
        if (!machine.isRemote()) {
            // Outlet gives setFeToEu(false), intake gives true; GtGridIntakeModeMixin rewrites the
            // argument to the same values anyway.
            machine.setFeToEu(!generatorOutlet);
            player.displayClientMessage(Component.translatable(
                    generatorOutlet
                            ? "message.brirevik.ee_grid_outlet"
                            : "message.brirevik.ee_grid_intake"
            ), false);
        }
        callback.setReturnValue(ItemInteractionResult.CONSUME);
    }
}
