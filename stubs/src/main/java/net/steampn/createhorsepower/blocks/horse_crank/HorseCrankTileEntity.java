// Stand-in for Create Horse Power's HorseCrankTileEntity: a crank turned by its worker mob, giving speed and stress.
package net.steampn.createhorsepower.blocks.horse_crank;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A plain block entity here, so its speed reaches no kinetic network, unlike the mod's crank,
 * which is a Create generator.
 */
public class HorseCrankTileEntity extends BlockEntity {
    private static final float WORKER_RPM = 16.0F;
    private static final float WORKER_STRESS = 64.0F;

    private PathfinderMob cachedWorkerMob;

    public HorseCrankTileEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public void attachWorker(final PathfinderMob worker) {
        this.cachedWorkerMob = worker;
        setChanged();
    }

    public PathfinderMob getWorker() {
        return cachedWorkerMob;
    }

    public float getGeneratedSpeed() {
        return cachedWorkerMob == null ? 0.0F : WORKER_RPM;
    }

    public float calculateAddedStressCapacity() {
        return cachedWorkerMob == null ? 0.0F : WORKER_STRESS;
    }
}
