/*
 * Exposes the FE energy block capability on six TFMG block entity types by delegating each query,
 * with its side, to GeneratorEndpoint.brirevik$gridOutput. It must run during the capability
 * registration event.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.registry.TFMGBlockEntities;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class TfmgGridCompatibility {
    private TfmgGridCompatibility() {}

    /**
     * Each lambda casts the block entity to TfmgGridEnergy.GeneratorEndpoint, so every listed type
     * must implement that interface or a capability lookup throws ClassCastException. The queried
     * side, which may be null for sideless queries, is passed through unchanged.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.GENERATOR.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.ROTOR.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.STATOR.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.REGULAR_ENGINE.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.RADIAL_ENGINE.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.TURBINE_ENGINE.get(),
                (machine, side) -> ((TfmgGridEnergy.GeneratorEndpoint) machine).brirevik$gridOutput(side));
    }
}
