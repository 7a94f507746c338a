/*
 * Pure arithmetic for kinetic-electric conversion. generation turns paid stress into a whole FE
 * limit, and motor turns FE input into stress capacity; each is capped by the native figure and is
 * 0 on any non-positive or non-finite input.
 */
package brirevik.core.compat;

public final class KineticPowerBudget {
   private KineticPowerBudget() {
   }

   private static boolean positive(double value) {
      return Double.isFinite(value) && value > 0;
   }

   public static int generation(
         int nativeLimit,
         double rpm,
         double paidStress,
         double stressPerWatt,
         double wattsPerFe
   ) {
      if (nativeLimit <= 0
            || !positive(Math.abs(rpm))
            || !positive(paidStress)
            || !positive(stressPerWatt)
            || !positive(wattsPerFe)) {
         return 0;
      }

      // For example, rpm 64, paidStress 256, stressPerWatt 4 and wattsPerFe 2 give 64*256/4/2 =
      // 2048, which is then floored and capped by nativeLimit.
      double limit = Math.abs(rpm) * paidStress / stressPerWatt / wattsPerFe;
      if (!positive(limit)) {
         return 0;
      }
      return (int) Math.min(nativeLimit, Math.floor(limit));
   }

   public static float motor(
         float nativeCapacity,
         double generatedRpm,
         double inputFe,
         double stressPerWatt,
         double wattsPerFe
   ) {
      if (!positive(nativeCapacity)
            || !positive(Math.abs(generatedRpm))
            || !positive(inputFe)
            || !positive(stressPerWatt)
            || !positive(wattsPerFe)) {
         return 0;
      }

      // Only 80% of the input FE is credited; for example, 100 FE at 2 W/FE, 4 stress per watt and
      // 32 rpm gives 100*0.8*2*4/32 = 20.
      double capacity = inputFe * 0.8d * wattsPerFe * stressPerWatt / Math.abs(generatedRpm);
      if (!positive(capacity)) {
         return 0;
      }
      float limited = (float) Math.min(nativeCapacity, capacity);
      // Narrowing to float can round just above the exact capacity, so nextDown keeps the result
      // at or below it.
      return limited > capacity ? Math.nextDown(limited) : limited;
   }
}
