/*
 * Takes over part of GTCEu's data fixing for structure NBT. Structures that
 * GtStructureDataFixPolicy recognises as needing no change at the fixer's current version are
 * returned as they came. For older structures, the policy extracts a sparse tag, only that tag is
 * run through the mod's data fixer, and the fixed result is merged back into the full tag. Any
 * other type, ops or value shape, a missing fixer entry, or a null from a policy step falls back
 * to the original updateWithAllFixers.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.datafixer.DataFixesInternals;
import com.mojang.datafixers.DSL;
import com.mojang.serialization.Dynamic;

import brirevik.core.compat.GtStructureDataFixPolicy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.util.datafix.fixes.References;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.gregtechceu.gtceu.api.datafixer.DataFixesInternalsImpl", remap = false)
public abstract class GtStructureDataFixMixin {
    @Inject(
            method = "updateWithAllFixers",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            allow = 1)
    private <T> void brirevik$preserveKnownNoOpStructure(
            DSL.TypeReference type,
            Dynamic<T> input,
            CallbackInfoReturnable<Dynamic<T>> callback) {
        // Only NBT-backed compound values of the structure type are handled here.
        if (type != References.STRUCTURE
                || input.getOps() != NbtOps.INSTANCE
                || !(input.getValue() instanceof CompoundTag tag))
            return;
        DataFixesInternals.DataFixerEntry entry = ((DataFixesInternals) (Object) this).getFixerEntry();
        if (entry != null && GtStructureDataFixPolicy.isNoOpStructure(tag, entry.currentVersion())) {
            callback.setReturnValue(input);
            return;
        }
        // Tags already at or above the fixer's current version fall through to the original
        // method.
        if (entry != null && DataFixesInternals.getModDataVersion(input) < entry.currentVersion()) {
            CompoundTag sparse = GtStructureDataFixPolicy.prepareSparseStructure(
                    tag, entry.currentVersion());
            if (sparse == null) return;
            var updated = entry.dataFixer().update(type, new Dynamic<>(NbtOps.INSTANCE, sparse),
                    DataFixesInternals.getModDataVersion(input), entry.currentVersion());
            // A fixer result that is not a compound is left to the original path.
            if (!(updated.getValue() instanceof CompoundTag fixed)) return;
            CompoundTag merged = GtStructureDataFixPolicy.mergeSparseStructure(tag, fixed);
            if (merged == null) return;
            // The cast to T holds because the ops were checked above to be NbtOps.INSTANCE.
            callback.setReturnValue(new Dynamic<>(input.getOps(), (T) merged));
        }
    }
}
