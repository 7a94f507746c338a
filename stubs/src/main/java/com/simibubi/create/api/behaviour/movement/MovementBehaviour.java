// Stand-in for Create's MovementBehaviour: what a block does on a moving contraption; it may collect items.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.world.item.ItemStack;

public interface MovementBehaviour {
    /** Puts the stack into the contraption's storage, or drops it. */
    void collectOrDropItem(MovementContext context, ItemStack stack);
}
