/*
 * Replaces the connector's lazyTick with ElectricBlockEntity's lazyTick plus an FE output scan
 * limited to the mounting face. After every exit of tick on the server, it draws the connector's
 * input demand from the energy capability of the block it is mounted on.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.base.blocks.WallMountBlock;
import com.drmangotea.tfmg.content.electricity.base.ElectricBlockEntity;
import com.drmangotea.tfmg.content.electricity.base.ElectricBlockValues;
import com.drmangotea.tfmg.content.electricity.connection.cables.CableConnectorBlock;
import com.drmangotea.tfmg.content.electricity.connection.cables.CableConnectorBlockEntity;

import brirevik.core.compat.TfmgGridEnergy;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A TFMG cable connector only looks for FE outputs on the block it is mounted on, and in
 * input mode draws its demand from that block's energy storage each tick.
 */
@Mixin(value = CableConnectorBlockEntity.class, remap = false)
public abstract class TfmgConnectorGridMixin extends ElectricBlockEntity {
    /**
     * Present only because the mixin extends ElectricBlockEntity, whose constructor Java requires
     * to be invoked.
     */
    protected TfmgConnectorGridMixin(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Inject(method = "lazyTick()V", at = @At("HEAD"), cancellable = true,
            require = 1, expect = 1, allow = 1)
    private void brirevik$refreshLocalService(final CallbackInfo callback) {
        // Calls ElectricBlockEntity's lazyTick, so the connector's own lazyTick body, cancelled
        // below, never runs.
        super.lazyTick();
        checkForFEOutputs(List.of(getBlockState().getValue(WallMountBlock.FACING).getOpposite()));
        callback.cancel(); // Replaces the connector's own lazyTick.
    }

    /**
     * With require set to 2, this runs before both return points of tick, so the draw happens
     * whichever way tick exits.
     */
    @Inject(method = "tick()V", at = @At("RETURN"), require = 2, expect = 2, allow = 2)
    private void brirevik$drawLocalService(final CallbackInfo callback) {
        // Only the server draws energy.
        if (level == null || level.isClientSide()) return;
        final ElectricBlockValues data = getData();
        final int previous = data.energyTaken;
        final int demand = getBlockState().getValue(CableConnectorBlock.INPUT_MODE)
                ? TfmgGridEnergy.inputDemand(data.networkResistance, data.getVoltage()) : 0;
        final Direction facing = getBlockState().getValue(WallMountBlock.FACING);
        final BlockPos neighbor = getBlockPos().relative(facing.getOpposite());
        // Zero or negative demand, or an unloaded neighbor chunk, gives 0 without querying the
        // capability. Otherwise the neighbor is asked through its face that points back at the
        // connector.
        final int drawn = demand <= 0 || !level.hasChunkAt(neighbor) ? 0 : TfmgGridEnergy.drainAccumulator(
                level.getCapability(Capabilities.EnergyStorage.BLOCK, neighbor, facing), demand);
        data.energyTakenPerTick = drawn;
        data.energyTaken = drawn;
        // For example, a draw of 25 after a previous 40 schedules an update, while an unchanged 40
        // does not.
        if (drawn != previous) updateNextTick();
    }
}
