// Stand-in for Create's BehaviourType: a named key under which a smart block entity keeps one behaviour.
package com.simibubi.create.foundation.blockEntity.behaviour;

public final class BehaviourType<T extends BlockEntityBehaviour> {
    private final String name;

    public BehaviourType(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
