// Stand-in for Power Grid's BridgeElectricBehaviour: a connector's link between the grid and the device it faces.
package org.patryk3211.powergrid.electricity.deviceconnector;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;

public class BridgeElectricBehaviour {
    private final BlockEntity blockEntity;
    private final Supplier<ElectricWire> converterWire;

    public BridgeElectricBehaviour(final BlockEntity blockEntity, final Supplier<ElectricWire> converterWire) {
        this.blockEntity = blockEntity;
        this.converterWire = converterWire;
    }

    public Level getWorld() {
        return blockEntity.getLevel();
    }

    public BlockPos getPos() {
        return blockEntity.getBlockPos();
    }

    public void tick() {
    }
}
