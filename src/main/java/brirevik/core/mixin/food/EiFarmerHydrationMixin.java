/*
 * Once the original hydrating run has done nothing and water is available, waters TFC farmland. It
 * walks the tiles in order, adds 1.0 extra water to the first farmland below 15.0, consumes one
 * unit of water and ends the run. Each farmland visited before that gets a water tick, even when
 * it is skipped as full.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.util.Simulation;

import net.dries007.tfc.common.blockentities.IFarmland;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.HydratingFarmerTask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HydratingFarmerTask.class, remap = false)
public abstract class EiFarmerHydrationMixin extends FarmerTask
{
    protected EiFarmerHydrationMixin(FarmerComponent component)
    {
        super(FarmerTaskType.HYDRATING, component);
    }

    @Inject(method = "run()Z", at = @At("RETURN"), cancellable = true)
    private void brirevik$hydrateNativeTfcSoil(CallbackInfoReturnable<Boolean> cir)
    {
        if (cir.getReturnValue() || !this.hasWater)
        {
            return;
        }

        // Water at most one TFC farmland tile per run
        for (FarmerTile tile : this.blockMap.tiles())
        {
            FarmerBlock dirt = tile.dirt();
            if (!(this.level.getBlockEntity(dirt.pos()) instanceof IFarmland farmland))
            {
                continue;
            }

            farmland.waterTick();
            // At 15.0 or more, this tile is skipped and the next one is tried.
            if (farmland.getAdditionalWater() >= 15.0F)
            {
                continue;
            }
            // If the water cannot be consumed, the run ends with the original false result.
            if (!FarmerComponent.consumeWater(this.inventory, Simulation.ACT))
            {
                return;
            }
            farmland.addAdditionalWater(1.0F);
            this.operations.operate();
            cir.setReturnValue(this.operations.didOperate());
            return;
        }
    }
}
