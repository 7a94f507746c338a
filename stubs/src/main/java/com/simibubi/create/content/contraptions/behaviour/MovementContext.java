// Stand-in for Create's MovementContext: where a moving contraption's block (a harvester) is working.
package com.simibubi.create.content.contraptions.behaviour;

import net.minecraft.world.level.Level;

public class MovementContext {
    public Level world;

    public MovementContext(final Level world) {
        this.world = world;
    }
}
