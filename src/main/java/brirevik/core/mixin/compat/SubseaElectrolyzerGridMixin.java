/*
 * Gives each electrolyzer one lazily built SubseaGridEnergy, wired to its energy storage, the
 * level's game time, KineticPowerRuntime generation, a liveness test, a back-face test and
 * setChanged. Grid generation replaces the tick's receiveEnergy call on that storage.
 * brirevik$gridPort lets the capability mixin swap the storage for the grid's port, and write and
 * read carry the generation state and a clamped energy amount.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.maxenonyme.createsubmarine.submarine.block.ElectrolyzerBlock;
import com.maxenonyme.createsubmarine.submarine.block.entity.ElectrolyzerBlockEntity;

import brirevik.core.compat.KineticPowerRuntime;
import brirevik.core.compat.SubseaGridEnergy;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A Submarine electrolyzer with a spinning alternator generates FE through a
 * {@link SubseaGridEnergy} port on its back face, and the generation state is saved with the
 * block entity.
 */
@Mixin(value = ElectrolyzerBlockEntity.class, remap = false)
public abstract class SubseaElectrolyzerGridMixin implements SubseaGridEnergy.Endpoint {
    @Shadow @Final public EnergyStorage energyStorage;
    /**
     * Built on first use by brirevik$grid(), so tick, write, read and capability lookups all share
     * one instance.
     */
    @Unique private SubseaGridEnergy brirevik$grid;

    @Unique
    private boolean brirevik$live() {
        final ElectrolyzerBlockEntity electrolyzer = (ElectrolyzerBlockEntity) (Object) this;
        final Level level = electrolyzer.getLevel();
        // Live only on the server, while not removed, with its chunk loaded, and while the level
        // still holds this exact instance at its position. A replaced or stale block entity
        // therefore reports false.
        return level != null && !level.isClientSide && !electrolyzer.isRemoved() &&
                level.hasChunkAt(electrolyzer.getBlockPos()) &&
                level.getBlockEntity(electrolyzer.getBlockPos()) == electrolyzer;
    }

    @Unique
    private SubseaGridEnergy brirevik$grid() {
        if (brirevik$grid == null) {
            final ElectrolyzerBlockEntity electrolyzer = (ElectrolyzerBlockEntity) (Object) this;
            // Without a level, the time supplier yields Long.MIN_VALUE. The side test accepts only
            // the face opposite FACING.
            brirevik$grid = new SubseaGridEnergy(
                    energyStorage,
                    () -> electrolyzer.getLevel() == null ? Long.MIN_VALUE : electrolyzer.getLevel().getGameTime(),
                    () -> KineticPowerRuntime.generation(1_000, electrolyzer),
                    this::brirevik$live,
                    side -> electrolyzer.getBlockState().getValue(ElectrolyzerBlock.FACING).getOpposite() == side,
                    electrolyzer::setChanged);
        }
        return brirevik$grid;
    }

    @Override
    public IEnergyStorage brirevik$gridPort(final IEnergyStorage ordinary, final Direction side) {
        // Only the electrolyzer's own storage is wrapped. Any other storage handed in comes back
        // unchanged.
        return ordinary == energyStorage ? brirevik$grid().port(side) : ordinary;
    }

    /**
     * The original receiveEnergy is never invoked, so the amount credited comes only from the
     * grid. A call on a different storage returns 0, as does a NaN or infinite speed.
     */
    @WrapOperation(method = "tick()V",
            at = @At(value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/energy/EnergyStorage;receiveEnergy(IZ)I"),
            require = 1, expect = 1, allow = 1)
    private int brirevik$generateForEe(final EnergyStorage storage, final int maxReceive, final boolean simulate,
                                        final Operation<Integer> original) {
        final ElectrolyzerBlockEntity electrolyzer = (ElectrolyzerBlockEntity) (Object) this;
        // Only a live server-side electrolyzer with a turning alternator generates.
        if (storage != energyStorage || !brirevik$live() || !electrolyzer.hasAlternator() ||
                !Float.isFinite(electrolyzer.getSpeed()) || electrolyzer.getSpeed() == 0.0f) return 0;
        return brirevik$grid().generate(maxReceive, simulate);
    }

    @Inject(method = "write(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V",
            at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$saveGeneration(final CompoundTag nbt, final HolderLookup.Provider registries,
                                          final boolean clientPacket, final CallbackInfo callback) {
        // Goes through brirevik$grid(), so saving builds the grid even if no tick has run yet.
        nbt.putInt(SubseaGridEnergy.GENERATION_KEY, brirevik$grid().generationStored());
    }

    @Inject(method = "read(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V",
            at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$restoreStoredEnergy(final CompoundTag nbt, final HolderLookup.Provider registries,
                                               final boolean clientPacket, final CallbackInfo callback) {
        // Reloads the saved Energy value clamped to the range 0 through capacity. With a capacity
        // of 10000, a saved 12000 loads as 10000, -5 loads as 0, and a missing key reads as 0.
        energyStorage.deserializeNBT(registries,
                IntTag.valueOf(Math.clamp(nbt.getInt("Energy"), 0, energyStorage.getMaxEnergyStored())));
        // A tag without the generation key restores 0, because getInt returns 0 for absent keys.
        brirevik$grid().restoreGeneration(nbt.getInt(SubseaGridEnergy.GENERATION_KEY));
    }
}
