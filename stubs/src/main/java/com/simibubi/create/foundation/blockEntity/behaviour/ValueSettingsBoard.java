// Stand-in for Create's ValueSettingsBoard: the value board a player scrolls: title, range and formatter.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.network.chat.Component;

public record ValueSettingsBoard(Component title, int maxValue, int milestoneInterval,
        ValueSettingsFormatter formatter) {
}
