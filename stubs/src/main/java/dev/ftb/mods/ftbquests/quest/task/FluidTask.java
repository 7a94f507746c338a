// Stand-in for FTB Quests' FluidTask: hand in an amount of a fluid.
package dev.ftb.mods.ftbquests.quest.task;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;

public class FluidTask extends Task {
    private final Fluid fluid;
    private final long amount;

    public FluidTask(final long id, final Fluid fluid, final long amount) {
        super(id);
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    /**
     * Always an empty patch here, whatever fluid the task holds; in FTB Quests the patch carries
     * the task fluid's components.
     */
    public DataComponentPatch getFluidDataComponentPatch() {
        return DataComponentPatch.builder().build();
    }

    @Override
    public long getMaxProgress() {
        return amount;
    }
}
