/*
 * Samples, on the server only and at the end of each powergrid bridge tick, the machine that the
 * connector block faces, and protects it from overvoltage. It reads the converter wire's potential
 * difference and divides it by a nominal voltage derived from the machine's EU rating. All
 * protection state is kept as keys in the machine's persistent NBT, not on the bridge:
 * commissioning grace, the policy version, the exposure counters and the trip latch. Each sample
 * takes one branch: first-time grace start, grace, trip-reset counting, or exposure advance
 * through ElectricalProtectionPolicy. An exposure advance can end in an explosion, a trip or a
 * warning. The instance flag caches TRIPPED so that a tripped machine is drained on every tick,
 * not only on sampled ones.
 */
package brirevik.core.mixin.electrical;

import brirevik.core.electrical.ElectricalProtectionPolicy;
import brirevik.core.electrical.MiSuiteMachineAdapter;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.deviceconnector.BridgeElectricBehaviour;
import org.patryk3211.powergrid.electricity.deviceconnector.DeviceConnectorBlock;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BridgeElectricBehaviour.class, remap = false)
public abstract class BridgeElectricBehaviourMixin {
    /**
     * Converter wire whose absolute potential difference is taken as the measured voltage; a null
     * result skips the voltage part of the sample.
     */
    @Shadow
    @Final
    private Supplier<ElectricWire> converterWire;

    @Unique private static final String INTRODUCED = "createch2ElectricalIntroduced";
    @Unique private static final String GRACE_UNTIL = "createch2ElectricalGraceUntil";
    @Unique private static final String GRACE_WARNING_AT = "createch2ElectricalGraceWarningAt";
    @Unique private static final String TRIPPED = "createch2ElectricalTripped";
    @Unique private static final String RESET_EXPOSURE = "createch2ElectricalResetExposure";
    @Unique private static final String POLICY_VERSION = "createch2ElectricalPolicyVersion";
    @Unique private static final String WARNING_EXPOSURE = "createch2ElectricalWarningExposure";
    @Unique private static final String TRIP_EXPOSURE = "createch2ElectricalTripExposure";
    @Unique private static final String CATASTROPHIC_EXPOSURE =
        "createch2ElectricalCatastrophicExposure";
    @Unique private static final String LEGACY_EXPOSURE = "createch2ElectricalOvervoltageExposure";
    /**
     * Machines whose stored POLICY_VERSION is lower, including 0 when the key is absent, have
     * their old counters wiped once by migratePolicyState.
     */
    @Unique private static final int CURRENT_POLICY_VERSION = 2;
    /**
     * Cache of the machine's TRIPPED key, refreshed on every tick that gets past the gate below
     * and cleared when no machine is found; it is not saved, and while true it bypasses the
     * cadence gate.
     */
    @Unique private boolean brirevik$tripLatched;

    @Inject(method = "tick", at = @At("TAIL"))
    private void brirevik$sampleAdjacentMiMachine(CallbackInfo callbackInfo) {
        BridgeElectricBehaviour bridge = (BridgeElectricBehaviour) (Object) this;
        Level bridgeLevel = bridge.getWorld();
        // Client copies do nothing, since every state change and message happens on the server
        // level.
        if (!(bridgeLevel instanceof ServerLevel level)) return;
        BlockPos connectorPos = bridge.getPos();
        long now = level.getGameTime();
        // Sample once per second, staggered by connector position.
        boolean cadence = Math.floorMod(now + connectorPos.asLong(), 20L) == 0L;
        if (!cadence && !brirevik$tripLatched) return;
        BlockState connectorState = level.getBlockState(connectorPos);
        // The block is no longer a connector, so there is no facing machine and the latch is
        // dropped.
        if (!connectorState.hasProperty(DeviceConnectorBlock.FACING)) {
            brirevik$tripLatched = false;
            return;
        }
        Direction facing = connectorState.getValue(DeviceConnectorBlock.FACING);
        BlockPos machinePos = connectorPos.relative(facing);
        BlockEntity machine = level.getBlockEntity(machinePos);
        // Null when there is no block entity or the adapter does not recognise it, which ends the
        // tick and clears the latch.
        MiSuiteMachineAdapter.Profile profile = machine == null ? null
            : MiSuiteMachineAdapter.resolve(machine).orElse(null);
        if (profile == null) {
            brirevik$tripLatched = false;
            return;
        }
        CompoundTag data = profile.machine().getPersistentData();
        // Re-read from NBT each time, so a reset or trip written elsewhere on the machine is
        // picked up.
        brirevik$tripLatched = data.getBoolean(TRIPPED);
        if (brirevik$tripLatched) profile.drain();
        // Off-cadence ticks only keep a tripped machine drained.
        if (!cadence) return;

        ElectricWire converter = converterWire.get();
        if (converter == null) return;
        double measured = Math.abs(converter.potentialDifference());
        // Clamped to at least 1 so the nominal voltage and the ratio never divide by zero.
        long nominal = Math.max(1L, profile.nominalEu());
        // Nominal voltage derived from the machine's rated EU input.
        double normal = Math.sqrt(100d * nominal);
        double ratio = measured / normal;
        // Runs before the introduction check; its changed result feeds setChanged in the grace and
        // exposure branches.
        boolean changed = brirevik$migratePolicyState(data);
        // First sample ever: start a 12000-tick grace (10 minutes at 20 ticks per second), zero
        // the counters and warn at once if already at or above WARNING_RATIO.
        if (!data.getBoolean(INTRODUCED)) {
            data.putBoolean(INTRODUCED, true);
            data.putLong(GRACE_UNTIL, now + 12000L);
            brirevik$clearFaultExposure(data);
            if (ratio >= ElectricalProtectionPolicy.WARNING_RATIO) {
                data.putLong(GRACE_WARNING_AT, now);
                brirevik$notify(level, machinePos, brirevik$voltageMessage(
                    "COMMISSIONING GRACE", measured, normal) + "; protection activates in 10 minutes—correct the supply now.",
                    ChatFormatting.YELLOW, true);
            }
            profile.machine().setChanged();
            return;
        }

        long deadline = data.getLong(GRACE_UNTIL);
        // During grace the fault counters are held at zero, so no exposure carries over into
        // protection.
        if (now < deadline) {
            changed |= brirevik$clearFaultExposure(data);
            long lastWarning = data.getLong(GRACE_WARNING_AT);
            // A lastWarning of 0 means never warned; otherwise warnings repeat at most every 600
            // ticks.
            if (ratio >= ElectricalProtectionPolicy.WARNING_RATIO && (lastWarning == 0L
                || now - lastWarning >= 600L)) {
                data.putLong(GRACE_WARNING_AT, now);
                changed = true;
                // Ceiling division of ticks to seconds: 21 ticks left gives (21 + 19) / 20 = 2 s;
                // the floor is 1.
                long remaining = Math.max(1L, (deadline - now + 19L) / 20L);
                brirevik$notify(level, machinePos, brirevik$voltageMessage(
                    "COMMISSIONING GRACE", measured, normal) + "; protection activates in " + remaining + " s.",
                    ChatFormatting.YELLOW, true);
            }
            if (changed) profile.machine().setChanged();
            return;
        }

        // While tripped, fault exposure is not advanced; only the reset counter from advanceReset
        // moves, and reaching RESET_SECONDS clears the trip.
        if (brirevik$tripLatched) {
            int previous = data.getInt(RESET_EXPOSURE);
            int exposure = ElectricalProtectionPolicy.advanceReset(previous, ratio);
            if (exposure != previous) data.putInt(RESET_EXPOSURE, exposure);
            // Reset zeroes the trip flag, the reset counter, all fault counters and the cached
            // latch together.
            if (exposure >= ElectricalProtectionPolicy.RESET_SECONDS) {
                data.putBoolean(TRIPPED, false);
                data.putInt(RESET_EXPOSURE, 0);
                brirevik$clearFaultExposure(data);
                brirevik$tripLatched = false;
                brirevik$notify(level, machinePos,
                    "Electrical trip reset after five continuous seconds de-energized. Recommission under load.",
                    ChatFormatting.GREEN, false);
            }
            profile.machine().setChanged();
            return;
        }

        // Counters read as 0 when absent, so a machine fresh out of grace starts from zero
        // exposure.
        ElectricalProtectionPolicy.Exposure next = ElectricalProtectionPolicy.advance(
            new ElectricalProtectionPolicy.Exposure(
                data.getInt(WARNING_EXPOSURE), data.getInt(TRIP_EXPOSURE),
                data.getInt(CATASTROPHIC_EXPOSURE)), ratio);
        changed |= brirevik$writeFaultExposure(data, next);
        if (changed) profile.machine().setChanged();
        // Only one outcome per sample: catastrophic failure takes precedence over a trip, and a
        // trip over a warning.
        if (next.shouldCatastrophicallyFail()) {
            float explosionStrength = brirevik$explosionStrength(nominal);
            brirevik$notify(level, machinePos, brirevik$voltageMessage(
                "CATASTROPHIC OVERVOLTAGE", measured, normal), ChatFormatting.RED, false);
            level.explode(null, machinePos.getX() + 0.5d,
                machinePos.getY() + 0.5d, machinePos.getZ() + 0.5d,
                explosionStrength, Level.ExplosionInteraction.BLOCK);
        } else if (next.shouldTrip()) {
            // A trip zeroes the reset counter and fault counters so the reset and any later
            // exposure both start fresh, and drains the machine at once.
            data.putBoolean(TRIPPED, true);
            data.putInt(RESET_EXPOSURE, 0);
            brirevik$clearFaultExposure(data);
            brirevik$tripLatched = true;
            profile.drain();
            brirevik$sparks(level, machinePos);
            brirevik$notify(level, machinePos, brirevik$voltageMessage(
                "SERIOUS OVERVOLTAGE TRIP", measured, normal) + "; de-energize for five continuous seconds to reset.",
                ChatFormatting.RED, false);
        } else if (ElectricalProtectionPolicy.warningDue(next)) {
            brirevik$sparks(level, machinePos);
            brirevik$notify(level, machinePos,
                brirevik$voltageMessage("OVERVOLTAGE WARNING", measured, normal),
                ChatFormatting.GOLD, true);
        }
    }

    @Unique
    private static boolean brirevik$migratePolicyState(CompoundTag data) {
        // getInt returns 0 for a missing key, so unversioned machines always migrate.
        if (data.getInt(POLICY_VERSION) >= CURRENT_POLICY_VERSION) return false;
        data.remove(LEGACY_EXPOSURE);
        brirevik$clearFaultExposure(data);
        data.putInt(POLICY_VERSION, CURRENT_POLICY_VERSION);
        return true;
    }

    @Unique
    private static boolean brirevik$writeFaultExposure(CompoundTag data,
            ElectricalProtectionPolicy.Exposure exposure) {
        // Compared before writing so that callers mark the machine changed only when a counter
        // actually moved.
        boolean changed = data.getInt(WARNING_EXPOSURE) != exposure.warningSeconds()
            || data.getInt(TRIP_EXPOSURE) != exposure.tripSeconds()
            || data.getInt(CATASTROPHIC_EXPOSURE) != exposure.catastrophicSeconds();
        data.putInt(WARNING_EXPOSURE, exposure.warningSeconds());
        data.putInt(TRIP_EXPOSURE, exposure.tripSeconds());
        data.putInt(CATASTROPHIC_EXPOSURE, exposure.catastrophicSeconds());
        return changed;
    }

    @Unique
    private static boolean brirevik$clearFaultExposure(CompoundTag data) {
        boolean changed = false;
        for (String key : new String[] {
            WARNING_EXPOSURE, TRIP_EXPOSURE, CATASTROPHIC_EXPOSURE}) {
            if (data.getInt(key) != 0) {
                data.putInt(key, 0);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Tiers by rated input: 32 EU or less gives 1.5, up to 128 gives 2.0, up to 512 gives 2.75, up
     * to 2048 gives 3.5, and above that 4.5.
     */
    @Unique
    private static float brirevik$explosionStrength(long nominalEu) {
        if (nominalEu <= 32L) return 1.5F;
        if (nominalEu <= 128L) return 2.0F;
        if (nominalEu <= 512L) return 2.75F;
        if (nominalEu <= 2048L) return 3.5F;
        return 4.5F;
    }

    @Unique
    private static String brirevik$voltageMessage(String label, double measured, double normal) {
        // Example: 84.9 V against 56.6 V nominal rounds to 150%.
        long percent = Math.round(measured * 100d / normal);
        // Locale.ROOT keeps a dot as the decimal separator whatever the server locale.
        return String.format(Locale.ROOT, "%s: %.1f V measured / %.1f V nominal (%d%%)",
            label, measured, normal, percent);
    }

    @Unique
    private static void brirevik$sparks(ServerLevel level, BlockPos pos) {
        // Twelve spark particles spread 0.35 blocks around a point just above the block centre.
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
            pos.getX() + 0.5d, pos.getY() + 0.7d, pos.getZ() + 0.5d, 12, 0.35d, 0.35d, 0.35d, 0.08d);
        level.playSound(null, pos, SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.BLOCKS, 1.0F, 0.8F);
    }

    @Unique
    private static void brirevik$notify(ServerLevel level, BlockPos pos, String text,
            ChatFormatting color, boolean actionBar) {
        // With actionBar true the text shows above the hotbar instead of in chat; only players in
        // this level within 64 blocks receive it.
        MutableComponent message = Component.literal("[Createch Grid] " + text).withStyle(color);
        for (ServerPlayer player : level.players()) {
            if (player.distanceToSqr(pos.getX() + 0.5d, pos.getY() + 0.5d, pos.getZ() + 0.5d) <= 64d * 64d) {
                player.displayClientMessage(message, actionBar);
            }
        }
    }
}
