/*
 * Accessor letting code cast a Create BasinBlockEntity to this interface and read its
 * fluidCapability handler.
 */
package brirevik.core.mixin.compat;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = BasinBlockEntity.class, remap = false)
public interface BasinFluidCapabilityAccessor {
    @Accessor("fluidCapability")
    IFluidHandler brirevik$getFluidCapability();
}
