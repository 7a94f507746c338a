// Stand-in for Extended Industrialization's FarmerTaskType: the farmer's kinds of work (its own spelling kept).
package net.swedz.extended_industrialization.machines.component.farmer.task;

public enum FarmerTaskType {
    HYDRATING, FERTLIZING, HARVESTING, PLANTING
}
