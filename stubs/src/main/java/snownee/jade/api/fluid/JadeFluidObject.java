// Stand-in for Jade's JadeFluidObject: a fluid, its amount and its component changes, as Jade reads them.
package snownee.jade.api.fluid;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;

public record JadeFluidObject(Fluid type, long amount, DataComponentPatch components) {
}
