/*
 * Runs the EMC that ProjectE's transmutation table credits for a sold item through
 * ProjectEExchangeTax.retainSale before it reaches TransmutationInventory.addEmc. This happens on
 * two paths: shift-clicking into the table (quickMoveStack) and placing an item into the consume
 * slot (set). Each nested mixin shadows its target's inventory field so the tax helper gets the
 * inventory being credited. With require = 1, mixin application fails if the addEmc call is not
 * found in either method.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.ProjectEExchangeTax;

import java.math.BigInteger;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Holds the two nested mixins; the private constructor keeps it from being instantiated.
 */
public final class ProjectEExchangeTaxMixins {
    private ProjectEExchangeTaxMixins() {
    }

    @Pseudo
    @Mixin(targets = "moze_intel.projecte.gameObjs.container.TransmutationContainer", remap = false)
    public static abstract class QuickMove {
        @Shadow
        @Final
        public TransmutationInventory transmutationInventory;

        /**
         * Index 0 is the BigInteger passed to addEmc, so the amount the inventory actually
         * receives is whatever retainSale returns for this gross value.
         */
        @ModifyArg(method = "quickMoveStack", at = @At(value = "INVOKE", target = "Lmoze_intel/projecte/gameObjs/container/inventory/TransmutationInventory;addEmc(Ljava/math/BigInteger;)V"), index = 0, require = 1)
        private BigInteger brirevik$retainSale(BigInteger gross) {
            return ProjectEExchangeTax.retainSale(transmutationInventory, gross);
        }
    }

    @Pseudo
    @Mixin(targets = "moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume", remap = false)
    public static abstract class ConsumeSlot {
        @Shadow
        @Final
        private TransmutationInventory inv;

        /**
         * Same substitution as the shift-click path, but for the addEmc call made when an item is
         * set into the consume slot.
         */
        @ModifyArg(method = "set", at = @At(value = "INVOKE", target = "Lmoze_intel/projecte/gameObjs/container/inventory/TransmutationInventory;addEmc(Ljava/math/BigInteger;)V"), index = 0, require = 1)
        private BigInteger brirevik$retainSale(BigInteger gross) {
            return ProjectEExchangeTax.retainSale(inv, gross);
        }
    }
}
