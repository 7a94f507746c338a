// Stand-in for Extended Industrialization's HarvestableBehaviorHolder: the registered harvesting behaviours.
package net.swedz.extended_industrialization.machines.component.farmer.harvesting;

import java.util.List;
import java.util.Optional;

public final class HarvestableBehaviorHolder {
    private final List<HarvestableBehavior> behaviors;

    public HarvestableBehaviorHolder(final List<HarvestableBehavior> behaviors) {
        this.behaviors = List.copyOf(behaviors);
    }

    /** The first behaviour that matches the (harvesting) context. */
    public Optional<HarvestableBehavior> behavior(final Object context) {
        return behaviors.stream().filter(behavior -> behavior.matches((HarvestingContext) context)).findFirst();
    }
}
