/*
 * Wraps packet acceptance on GregTech notifiable energy containers and the input voltage and
 * amperage getters, all keyed on EeGridMaxPacket's active marker. The marker is set by begin for
 * the length of the original acceptance call and restored by end in a finally block, so it is
 * undone even if that call throws. Once the call returns, the container's amps counter is raised
 * by three times the accepted amount.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableEnergyContainer;
import com.gregtechceu.gtceu.common.machine.trait.ConverterTrait;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.EeGridIntakePolicy;
import brirevik.core.compat.EeGridMaxPacket;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** While a rated outlet converter accepts a packet, that container refuses
    further packets and reports a single MAX-voltage input. */
@Mixin(value = NotifiableEnergyContainer.class, remap = false)
public abstract class GtMaxGridOutletMixin {
    /**
     * The container's own amps field, raised after a MAX-path acceptance.
     */
    @Shadow protected long amps;

    @WrapMethod(method = "acceptEnergyFromNetwork(Lnet/minecraft/core/Direction;JJ)J")
    private long brirevik$maxPacketThroughTransformer(
            Direction side,
            long voltage,
            long amperage,
            Operation<Long> original
    ) {
        NotifiableEnergyContainer target = (NotifiableEnergyContainer) (Object) this;
        // Checked before anything else, so any acceptance call on a container already marked
        // active takes nothing.
        if (EeGridMaxPacket.active(target)) return 0L;
        // Only rated outlet converters in EU-to-FE mode take the MAX path.
        if (target instanceof ConverterTrait converter
                && !converter.isFeToEu()
                && EeGridMaxPacket.rated(
                        converter.getVoltage(),
                        converter.getAmps(),
                        voltage)
                && EeGridIntakePolicy.outlet(target.getMachine())) {
            // begin returns the earlier marker, and end gets it back, so an enclosing marker
            // survives this call.
            Object previous = EeGridMaxPacket.begin(target);
            try {
                long accepted = original.call(side, voltage, amperage);
                // Example: 2 accepted adds 6 to amps; a zero result leaves amps unchanged.
                if (accepted > 0L) amps += 3L * accepted;
                return accepted;
            } finally {
                EeGridMaxPacket.end(previous);
            }
        }
        // Other containers, FE-to-EU converters, unrated packets and non-outlet machines run the
        // original unchanged.
        return original.call(side, voltage, amperage);
    }

    @ModifyReturnValue(
            method = "getInputVoltage()J",
            at = @At("RETURN"),
            require = 1,
            expect = 1,
            allow = 1
    )
    private long brirevik$transformerInputVoltage(long ordinary) {
        // this is passed as-is, since at runtime the mixin instance is the container itself.
        return EeGridMaxPacket.active(this) ? GTValues.V[GTValues.MAX] : ordinary;
    }

    @ModifyReturnValue(
            method = "getInputAmperage()J",
            at = @At("RETURN"),
            require = 1,
            expect = 1,
            allow = 1
    )
    private long brirevik$transformerInputAmperage(long ordinary) {
        return EeGridMaxPacket.active(this) ? 1L : ordinary;
    }
}
