// Stand-in for Create's ValueSettingsFormatter: turns a board pick into the text the board shows.
package com.simibubi.create.foundation.blockEntity.behaviour;

import java.util.function.Function;

import net.minecraft.network.chat.MutableComponent;

public class ValueSettingsFormatter {
    private final Function<ValueSettingsBehaviour.ValueSettings, MutableComponent> formatter;

    public ValueSettingsFormatter(final Function<ValueSettingsBehaviour.ValueSettings, MutableComponent> formatter) {
        this.formatter = formatter;
    }

    public MutableComponent format(final ValueSettingsBehaviour.ValueSettings settings) {
        return formatter.apply(settings);
    }
}
