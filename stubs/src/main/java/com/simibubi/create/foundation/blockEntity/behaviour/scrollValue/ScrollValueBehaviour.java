// Stand-in for Create's ScrollValueBehaviour: an int setting of a block entity, chosen on a value board and shown
// through a formatter.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import java.util.function.Function;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsFormatter;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class ScrollValueBehaviour extends BlockEntityBehaviour implements ValueSettingsBehaviour {
    public static final BehaviourType<ScrollValueBehaviour> TYPE = new BehaviourType<>("ScrollValue");

    protected final Component label;
    protected int value;
    protected int max = 1;
    protected Function<Integer, String> formatter = String::valueOf;

    public ScrollValueBehaviour(final Component label, final SmartBlockEntity blockEntity) {
        this.label = label;
        this.blockEntity = blockEntity;
    }

    /**
     * The min argument is ignored in this stub, unlike Create, which keeps it as the lower bound
     * of the value.
     */
    public ScrollValueBehaviour between(final int min, final int max) {
        this.max = max;
        return this;
    }

    public ScrollValueBehaviour withFormatter(final Function<Integer, String> formatter) {
        this.formatter = formatter;
        return this;
    }

    public int getValue() {
        return value;
    }

    /**
     * Clamped from above only: a negative value is kept as given here, where Create clamps to both
     * ends of the range set by between.
     */
    public void setValue(final int value) {
        this.value = Math.min(max, value);
    }

    public String formatValue() {
        return formatter.apply(value);
    }

    public ValueSettingsBoard createBoard(final Player player, final BlockHitResult hitResult) {
        return new ValueSettingsBoard(label, max, 10,
                new ValueSettingsFormatter(settings -> () -> formatter.apply(settings.value())));
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
