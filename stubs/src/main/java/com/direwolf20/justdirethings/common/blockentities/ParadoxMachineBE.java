// Stand-in for Just Dire Things' ParadoxMachineBE: restores a saved entity snapshot onto the live entity.
package com.direwolf20.justdirethings.common.blockentities;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ParadoxMachineBE {
    private final ServerLevel level;

    public ParadoxMachineBE(final ServerLevel level) {
        this.level = level;
    }

    public Entity restoreEntityFromNBT(final CompoundTag snapshot) {
        final UUID id = UUID.fromString(snapshot.getString("uuid"));
        return level.getEntity(id);
    }
}
