package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import dev.ghen.thirst.api.purity.WaterPurity;
import snownee.jade.api.fluid.JadeFluidObject;
import snownee.jade.api.view.FluidView;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Puts Thirst's purity label on Jade's fluid view through the codec overload, in place of Thirst's
 * own jade.MixinFluidView that the plugin retires for these exact versions.
 */
@Mixin(value = FluidView.class, remap = false)
public abstract class ThirstJadeFluidViewMixin {
    /**
     * The tag overload decodes into this one, so both reading paths get the label; an empty tank
     * (null view) and a fluid without purity pass through unchanged.
     */
    @ModifyReturnValue(
            method = "readDefault(Lsnownee/jade/api/fluid/JadeFluidObject;J)Lsnownee/jade/api/view/FluidView;",
            at = @At("RETURN"),
            require = 1
    )
    private static FluidView brirevik$labelThirstPurity(final FluidView view, final JadeFluidObject fluid, final long capacity) {
        if (view == null) return null;
        final int purity = WaterPurity.getPurity(fluid.components());
        if (purity >= 0) {
            view.fluidName = Component.translatable("tooltip.brirevik.thirst.purity", WaterPurity.getPurityText(purity), view.fluidName);
        }
        return view;
    }
}
