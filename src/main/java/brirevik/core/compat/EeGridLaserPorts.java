package brirevik.core.compat;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.gregtechceu.gtceu.api.capability.GTCapabilityHelper;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.api.capability.ILaserContainer;
import com.gregtechceu.gtceu.api.machine.MetaMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/**
 * Exposes the energy containers of EE grid intakes and outlets as laser
 * containers, keeping the direction of the port.
 */
public final class EeGridLaserPorts {
    /**
     * Weak keys compare stores by identity and let an unreferenced store drop its view. Weak
     * values mean a view nobody holds may be rebuilt later.
     */
    private static final Cache<IEnergyContainer, ILaserContainer> INPUTS = CacheBuilder.newBuilder()
            .weakKeys().weakValues().build();
    private static final Cache<IEnergyContainer, ILaserContainer> OUTPUTS = CacheBuilder.newBuilder()
            .weakKeys().weakValues().build();

    private EeGridLaserPorts() {}

    /**
     * Keeps any existing laser container and only fills in a view for
     * intake or outlet machines in loaded chunks.
     */
    public static ILaserContainer port(Level level, BlockPos pos, Direction side, ILaserContainer ordinary) {
        // An existing laser container always wins. For an unloaded position the ordinary value,
        // null, is returned.
        if (ordinary != null || !level.hasChunkAt(pos)) return ordinary;
        MetaMachine machine = MetaMachine.getMachine(level, pos);
        if (machine == null) return null;
        // The outlet check comes first, so a block tagged both ways gets a receiving view.
        boolean receiving = EeGridIntakePolicy.outlet(machine);
        if (!receiving && !EeGridIntakePolicy.applies(machine)) return null;
        return view(GTCapabilityHelper.getEnergyContainer(level, pos, side), receiving);
    }

    /**
     * Separate caches let one store have both a receiving and a sending view. A null store gives
     * null.
     */
    public static ILaserContainer view(IEnergyContainer nativeStore, boolean receiving) {
        if (nativeStore == null) return null;
        // One cached view per store and direction.
        return (receiving ? INPUTS : OUTPUTS).asMap()
                .computeIfAbsent(nativeStore, store -> new Port(store, receiving));
    }

    /**
     * Laser view of a native store: a receiving port only accepts input, any
     * other port only reports output.  Energy changes through this view are ignored.
     */
    private record Port(IEnergyContainer nativeStore, boolean receiving) implements ILaserContainer {
        @Override public long acceptEnergyFromNetwork(Direction side, long voltage, long amperage) {
            // A sending port accepts nothing, whatever the native store would take.
            return receiving ? nativeStore.acceptEnergyFromNetwork(side, voltage, amperage) : 0L;
        }
        @Override public boolean inputsEnergy(Direction side) { return receiving && nativeStore.inputsEnergy(side); }
        @Override public boolean outputsEnergy(Direction side) { return !receiving && nativeStore.outputsEnergy(side); }
        public long changeEnergy(long change) { return 0L; }
        @Override public long getEnergyStored() { return nativeStore.getEnergyStored(); }
        @Override public long getEnergyCapacity() { return nativeStore.getEnergyCapacity(); }
        @Override public long getInputVoltage() { return receiving ? nativeStore.getInputVoltage() : 0L; }
        @Override public long getInputAmperage() { return receiving ? nativeStore.getInputAmperage() : 0L; }
        @Override public long getOutputVoltage() { return receiving ? 0L : nativeStore.getOutputVoltage(); }
        @Override public long getOutputAmperage() { return receiving ? 0L : nativeStore.getOutputAmperage(); }
    }
}
