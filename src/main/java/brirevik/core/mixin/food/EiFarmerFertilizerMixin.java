/*
 * Makes the farmer's fertilizing task buy a typed dose through `EiFertilizerAuthority` and apply
 * it to TFC crops. The purchase wrapper records the bought dose as a tag alongside
 * `fertilizerTicks`. The check at the head of `run` clears that tag when no ticks remain, and
 * pauses the task when paid ticks exist but cannot be used. During `run`, the tile filter and the
 * per-tile step both use the current dose for TFC crops and leave other blocks to the original
 * logic. Each successful application on a TFC crop spends one tick. The dose tag is saved and
 * loaded with the task's NBT.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.util.Simulation;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import brirevik.core.Createch2Core;
import brirevik.core.food.EiFertilizerAuthority;

import net.dries007.tfc.common.blocks.crop.ICropBlock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.swedz.extended_industrialization.datamap.FertilizerPotency;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.FertilizingFarmerTask;
import net.swedz.extended_industrialization.network.packet.FarmerFertilizeBlockPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FertilizingFarmerTask.class, remap = false)
public abstract class EiFarmerFertilizerMixin extends FarmerTask
{
    @Unique
    private static final String BRIREVIK_DOSE_KEY = "brirevik_fertilizer_dose";

    protected EiFarmerFertilizerMixin(FarmerComponent component)
    {
        super(FarmerTaskType.FERTLIZING, component);
    }

    /**
     * Paid applications left. This code decrements it once per successful application on a TFC
     * crop.
     */
    @Shadow
    private int fertilizerTicks;

    @Shadow
    private int fertilizerTickRate;

    /**
     * Tag form of the dose that was bought. It is null after `run` sees no ticks left, and is
     * filled lazily for ticks saved without it.
     */
    @Unique
    private CompoundTag brirevik$paidDose;

    /**
     * Returns null when no ticks remain, or when `Dose.fromTag` cannot decode the stored tag. The
     * tag is decoded again on every call.
     */
    @Unique
    private EiFertilizerAuthority.Dose brirevik$currentDose()
    {
        if (this.fertilizerTicks <= 0)
        {
            return null;
        }
        if (this.brirevik$paidDose == null)
        {
            // Ticks paid before dose tracking existed fall back to an untyped dose
            this.brirevik$paidDose = EiFertilizerAuthority.legacyPaidDose().toTag();
            this.brirevik$paidDose.putBoolean("legacy_untyped", true);
        }
        return EiFertilizerAuthority.Dose.fromTag(this.brirevik$paidDose);
    }

    /**
     * When ticks are paid but the tick rate is not positive or the dose cannot be decoded, `run`
     * returns false at once. The paid ticks are then kept instead of being spent or lost.
     */
    @Inject(method = "run()Z", at = @At("HEAD"), cancellable = true)
    private void brirevik$preserveUnusablePaidFertilizer(CallbackInfoReturnable<Boolean> cir)
    {
        if (this.fertilizerTicks <= 0)
        {
            this.brirevik$paidDose = null;
        }
        else if (this.fertilizerTickRate <= 0 || this.brirevik$currentDose() == null)
        {
            cir.setReturnValue(false);
        }
    }

    /**
     * A TFC crop needs a non-null dose that can apply at its position. Any other block qualifies
     * if it is bonemealable or ticks randomly.
     */
    @Unique
    private boolean brirevik$eligible(
            FarmerBlock crop,
            EiFertilizerAuthority.Dose dose)
    {
        BlockState state = crop.state(this.level);
        if (state.getBlock() instanceof ICropBlock)
        {
            return dose != null && dose.canApply(this.level, crop.pos(), state);
        }
        return state.getBlock() instanceof BonemealableBlock || state.isRandomlyTicking();
    }

    /**
     * Replaces `tryConsumeFertilizer`. Fluid inputs are scanned in order, and the first fluid that
     * has a potency, maps to a dose, suits at least one tile and can supply its full amount is
     * bought. The potency's millibuckets per tick sets both the dose and the amount consumed. It
     * returns null if no input qualifies.
     */
    @WrapOperation(
            method = "run()Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/task/task/FertilizingFarmerTask;tryConsumeFertilizer(Laztech/modern_industrialization/machines/components/MultiblockInventoryComponent;Laztech/modern_industrialization/util/Simulation;)Lnet/swedz/extended_industrialization/datamap/FertilizerPotency;"))
    private FertilizerPotency brirevik$purchaseCompleteFertilizer(
            MultiblockInventoryComponent inventory,
            Simulation simulation,
            Operation<FertilizerPotency> original)
    {
        for (ConfigurableFluidStack input : inventory.getFluidInputs())
        {
            Fluid fluid = input.getResource().getFluid();
            FertilizerPotency potency = FertilizerPotency.getFor(fluid);
            if (potency == null)
            {
                continue;
            }
            EiFertilizerAuthority.Dose dose = EiFertilizerAuthority.forFluid(
                    fluid,
                    potency.mbToConsumePerFertilizerTick());
            // Only pay for a dose that some tile can use and that is fully available
            if (dose == null
                    || this.blockMap.tiles().stream().noneMatch(
                            tile -> this.brirevik$eligible(tile.crop(), dose))
                    || !EiFertilizerAuthority.consumeCompleteDose(
                            inventory,
                            fluid,
                            potency.mbToConsumePerFertilizerTick(),
                            simulation))
            {
                continue;
            }
            // The dose is recorded only when acting, so a simulated purchase leaves the stored tag
            // untouched. The source fluid id and the amount are stored alongside it.
            if (simulation.isActing())
            {
                this.brirevik$paidDose = dose.toTag();
                this.brirevik$paidDose.putString(
                        "source_fluid",
                        BuiltInRegistries.FLUID.getKey(fluid).toString());
                this.brirevik$paidDose.putInt(
                        "millibuckets",
                        potency.mbToConsumePerFertilizerTick());
            }
            return potency;
        }
        return null;
    }

    /**
     * In the tile filter, TFC crops are judged against the current dose, and other blocks keep the
     * original answer.
     */
    @ModifyReturnValue(method = "lambda$run$0", at = @At("RETURN"))
    private boolean brirevik$selectFertilizableTfcSoil(
            boolean original,
            FarmerBlock crop)
    {
        return crop.state(this.level).getBlock() instanceof ICropBlock
                ? this.brirevik$eligible(crop, this.brirevik$currentDose())
                : original;
    }

    /**
     * Remembers the last crop whose state `run` reads, for the inject below at the following
     * `getBlock` call.
     */
    @WrapOperation(
            method = "run()Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/block/FarmerBlock;state(Lnet/minecraft/world/level/Level;)Lnet/minecraft/world/level/block/state/BlockState;"))
    private BlockState brirevik$captureFertilizingCrop(
            FarmerBlock crop,
            Level level,
            Operation<BlockState> original,
            @Share("brirevik$fertilizingCrop") LocalRef<FarmerBlock> selected)
    {
        selected.set(crop);
        return original.call(crop, level);
    }

    /**
     * Handles TFC crops in place of the original fertilizing path. A successful `apply` broadcasts
     * the effect within 32 blocks, spends one tick and counts an operation. `run` then returns
     * whether any operation happened. Other blocks go on to the original code.
     */
    @Inject(
            method = "run()Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/state/BlockState;getBlock()Lnet/minecraft/world/level/block/Block;"),
            cancellable = true)
    private void brirevik$fertilizeNativeSoil(
            CallbackInfoReturnable<Boolean> cir,
            @Share("brirevik$fertilizingCrop") LocalRef<FarmerBlock> selected)
    {
        FarmerBlock crop = selected.get();
        BlockState state = crop.state(this.level);
        if (!(state.getBlock() instanceof ICropBlock))
        {
            return;
        }

        EiFertilizerAuthority.Dose dose = this.brirevik$currentDose();
        if (dose != null && dose.apply(this.level, crop.pos(), state))
        {
            new FarmerFertilizeBlockPacket(crop.pos())
                    .broadcastToClients(
                            (ServerLevel) this.level,
                            crop.pos(),
                            32.0D);
            this.fertilizerTicks--;
            this.operations.operate();
        }
        cir.setReturnValue(this.operations.didOperate());
    }

    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void brirevik$savePaidFertilizer(CompoundTag tag, CallbackInfo ci)
    {
        if (this.fertilizerTicks > 0)
        {
            // Called for its side effect: it fills the legacy dose if needed, so
            // `brirevik$paidDose` is not null when copied.
            this.brirevik$currentDose();
            tag.put(BRIREVIK_DOSE_KEY, this.brirevik$paidDose.copy());
        }
        else
        {
            tag.remove(BRIREVIK_DOSE_KEY);
        }
    }

    @Inject(method = "readNbt", at = @At("TAIL"))
    private void brirevik$loadPaidFertilizer(
            CompoundTag tag,
            boolean isUpgradingMachine,
            CallbackInfo ci)
    {
        // A missing key leaves the dose null. If ticks remain, `brirevik$currentDose` later fills
        // in the legacy dose for them.
        this.brirevik$paidDose = tag.contains(BRIREVIK_DOSE_KEY, Tag.TAG_COMPOUND)
                ? tag.getCompound(BRIREVIK_DOSE_KEY).copy()
                : null;
        // Undecodable data or a non-positive rate is only logged and kept. The check at the head
        // of `run` is what pauses the task.
        if (this.fertilizerTicks > 0
                && (this.fertilizerTickRate <= 0
                        || this.brirevik$paidDose != null
                                && EiFertilizerAuthority.Dose.fromTag(this.brirevik$paidDose)
                                        == null))
        {
            Createch2Core.LOGGER.warn(
                    "[Createch 2 Core] Retaining unsupported EI paid fertilizer data at {}; application paused",
                    this.farmer.getMachine().getBlockPos());
        }
    }
}
