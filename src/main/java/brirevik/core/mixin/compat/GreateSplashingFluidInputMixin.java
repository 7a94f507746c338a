/*
 * Gives Greate's tiered splashing recipe a getMaxFluidInputCount of one, allowing a single fluid
 * input.
 */
package brirevik.core.mixin.compat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "electrolyte.greate.content.kinetics.fan.processing.TieredSplashingRecipe", remap = false)
public abstract class GreateSplashingFluidInputMixin {
    protected int getMaxFluidInputCount() {
        return 1;
    }
}
