/*
 * Injects just after readNbt writes recipeMaxEu and overwrites three energy fields with
 * tag.getLong, so the stored long values replace whatever readNbt assigned. CompoundTag.getLong
 * returns 0 when the key is missing or not numeric, and widens other numeric tags, such as a
 * stored int.
 */
package brirevik.core.mixin.compat;

import aztech.modern_industrialization.machines.components.CrafterComponent;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Right after readNbt assigns recipeMaxEu, restores "usedEnergy", "recipeEnergy" and
 * "recipeMaxEu" as full long values from the NBT.
 */
@Mixin(value = CrafterComponent.class, remap = false)
public abstract class MiCrafterLongEnergyMixin {
    @Shadow private long usedEnergy;
    @Shadow private long recipeEnergy;
    @Shadow private long recipeMaxEu;

    /**
     * shift AFTER places the code after the write, so these values win. If readNbt wrote
     * recipeMaxEu more than once, this would run after each write.
     */
    @Inject(
            method = "readNbt",
            at = @At(
                    value = "FIELD",
                    target = "Laztech/modern_industrialization/machines/components/CrafterComponent;recipeMaxEu:J",
                    opcode = Opcodes.PUTFIELD,
                    shift = At.Shift.AFTER
            )
    )
    private void brirevik$readFullEnergyCounters(CompoundTag tag, HolderLookup.Provider registries,
            boolean isUpgradeTick, CallbackInfo ci) {
        usedEnergy = tag.getLong("usedEnergy");
        recipeEnergy = tag.getLong("recipeEnergy");
        recipeMaxEu = tag.getLong("recipeMaxEu");
    }
}
