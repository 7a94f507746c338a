// Stand-in for Create's ScrollOptionBehaviour: a setting that picks one constant of an enum.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.network.chat.Component;

public class ScrollOptionBehaviour<E extends Enum<E>> extends ScrollValueBehaviour {
    private final E[] options;

    /**
     * Create's constructor also takes the value box placement as a fourth argument; this stub has
     * none.
     */
    public ScrollOptionBehaviour(final Class<E> enumType, final Component label, final SmartBlockEntity blockEntity) {
        super(label, blockEntity);
        this.options = enumType.getEnumConstants();
        between(0, options.length - 1);
    }

    public E get() {
        return options[value];
    }

    public void set(final E option) {
        setValue(option.ordinal());
    }
}
