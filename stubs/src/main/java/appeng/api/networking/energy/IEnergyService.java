// Stand-in for AE2's IEnergyService: a grid's power.
package appeng.api.networking.energy;

public interface IEnergyService {
    double extractAEPower(double amount);
}
