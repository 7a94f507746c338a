// Stand-in for Create's ValueSettingsBehaviour: a behaviour set through a value board; ValueSettings is a board pick.
package com.simibubi.create.foundation.blockEntity.behaviour;

public interface ValueSettingsBehaviour {
    record ValueSettings(int row, int value) {
    }
}
