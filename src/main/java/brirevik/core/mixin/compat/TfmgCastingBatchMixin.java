/*
 * Wraps the SmartFluidTank construction in the casting basin's constructor, so the basin holds the
 * tank built by RecipeSizedCastingTank.forBasin.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.machinery.metallurgy.casting_basin.CastingBasinBlockEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.foundation.fluid.SmartFluidTank;

import brirevik.core.compat.RecipeSizedCastingTank;

import java.util.function.Consumer;

import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Replaces the TFMG casting basin's fixed-size tank with a {@link RecipeSizedCastingTank}
 * built for this basin.
 */
@Mixin(value = CastingBasinBlockEntity.class, remap = false)
public abstract class TfmgCastingBatchMixin {
    @WrapOperation(method = "<init>",
            at = @At(value = "NEW",
                    target = "(ILjava/util/function/Consumer;)Lcom/simibubi/create/foundation/fluid/SmartFluidTank;"),
            require = 1, expect = 1, allow = 1)
    private SmartFluidTank brirevik$sizeCastingBatch(final int fixedCapacity, final Consumer<FluidStack> onChange,
                                                      final Operation<SmartFluidTank> original) {
        // The original construction is never called. The fixed capacity and change callback are
        // handed on, and the basin is passed while its own constructor is still running, so any
        // field it assigns after this point is not yet set.
        return RecipeSizedCastingTank.forBasin(fixedCapacity, onChange,
                (CastingBasinBlockEntity) (Object) this);
    }
}
