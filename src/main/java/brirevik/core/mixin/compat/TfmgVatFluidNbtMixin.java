/*
 * Wraps both calls to SmartFluidTankBehaviour.read inside the vat's read method, and exactly two
 * must match. Each call goes through only when VatNbtCompatibility.hasWrappedFluid approves the
 * vat's root tag for that behaviour's key; otherwise the read is skipped and the behaviour keeps
 * the tank state it already has.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.machinery.vat.base.VatBlockEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import brirevik.core.compat.VatNbtCompatibility;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Leaves absent wrapped fluid tanks at Create's empty defaults while delegating
 * actual TFMG data to Create's unchanged SmartFluidTankBehaviour.read.
 */
@Mixin(value = VatBlockEntity.class, remap = false)
public abstract class TfmgVatFluidNbtMixin {
  @WrapOperation(method = "read(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V",
      at = @At(value = "INVOKE",
          target = "Lcom/simibubi/create/foundation/blockEntity/behaviour/fluid/SmartFluidTankBehaviour;read(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V"),
      require = 2, expect = 2, allow = 2)
  private void brirevik$preserveNativeFluidBehaviorRead(
      SmartFluidTankBehaviour behavior, CompoundTag nested,
      HolderLookup.Provider registries, boolean clientPacket,
      Operation<Void> original, CompoundTag root) {
    // The key is the behaviour type's name followed by "Tanks"; for example, a type named input is
    // checked under inputTanks.
    String key = behavior.getType().getName() + "Tanks";
    if (VatNbtCompatibility.hasWrappedFluid(root, key)) {
      original.call(behavior, nested, registries, clientPacket);
    }
  }
}
