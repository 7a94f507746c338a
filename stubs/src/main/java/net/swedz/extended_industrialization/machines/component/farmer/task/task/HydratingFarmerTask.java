// Stand-in for Extended Industrialization's HydratingFarmerTask: waters vanilla farmland; there is none here, so a
// run waters nothing.
package net.swedz.extended_industrialization.machines.component.farmer.task.task;

import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.FarmerTaskType;

public class HydratingFarmerTask extends FarmerTask {
    public HydratingFarmerTask(final FarmerComponent component) {
        super(FarmerTaskType.HYDRATING, component);
    }

    @Override
    public boolean run() {
        super.run();
        return operations.didOperate();
    }
}
