/*
 * Gathers live values from a kinetic block entity or an electric motor, together with server
 * configs, and passes them to KineticPowerBudget. Generation uses the stress the machine recorded
 * as paid, read through the KineticStressAccess mixin interface. Both methods return 0 when Create
 * stress is disabled in config.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.electricity.utilities.electric_motor.ElectricMotorBlockEntity;
import com.george_vi.electroenergetics.config.CEEConfigs;
import com.george_vi.electroenergetics.config.CServer;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;

import brirevik.core.mixin.compat.KineticStressAccess;

import net.minecraft.world.level.Level;

/**
 * Bounds kinetic generators and electric motors by the Create stress they pay or deliver.
 */
public final class KineticPowerRuntime {
   private KineticPowerRuntime() {
   }

   public static int generation(int nativeLimit, KineticBlockEntity machine) {
      Level level = machine.getLevel();
      // Only a server-side, networked machine that is not removed, whose chunk is loaded and which
      // is still the block entity at its position may generate; a stale copy or a client copy
      // yields 0.
      if (level == null || level.isClientSide || machine.isRemoved() || !machine.hasNetwork()
            || !level.hasChunkAt(machine.getBlockPos()) || level.getBlockEntity(machine.getBlockPos()) != machine
            || AllConfigs.server().kinetics.disableStress.get()) {
         return 0;
      }

      KineticStressAccess access = (KineticStressAccess) machine;
      double recorded = access.brirevik$paidStress();
      double configured = BlockStressValues.getImpact(access.brirevik$stressKey());
      if (!Double.isFinite(recorded) || !Double.isFinite(configured) || recorded <= 0 || configured <= 0) {
         return 0;
      }

      // Taking the smaller of the recorded and configured stress keeps a larger recorded value
      // from exceeding the current config; for example, 512 recorded and 256 configured gives 256.
      double paid = Math.min(recorded, configured);
      CServer config = CEEConfigs.server();
      // rotorStressMultiplier is passed as stress per watt and wattFeTConversionRate as watts per
      // FE, and the motor path uses the same pairing.
      return KineticPowerBudget.generation(
            nativeLimit,
            machine.getSpeed(),
            paid,
            config.rotorValues.rotorStressMultiplier.getF(),
            config.wattFeTConversionRate.get()
      );
   }

   /**
    * The motor path uses the motor's generated speed and power usage directly, with no level or
    * network checks.
    */
   public static float motor(float nativeCapacity, ElectricMotorBlockEntity motor) {
      if (AllConfigs.server().kinetics.disableStress.get()) {
         return 0;
      }
      CServer config = CEEConfigs.server();
      return KineticPowerBudget.motor(
            nativeCapacity,
            motor.getGeneratedSpeed(),
            motor.getPowerUsage(),
            config.rotorValues.rotorStressMultiplier.getF(),
            config.wattFeTConversionRate.get()
      );
   }
}
