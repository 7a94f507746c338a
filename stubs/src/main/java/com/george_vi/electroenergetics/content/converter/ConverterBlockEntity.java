// Stand-in for Electro-Energetics' ConverterBlockEntity: holds the converter's voltage setting (in tens of volts) and
// shows it on a value board.
package com.george_vi.electroenergetics.content.converter;

import java.util.List;

import com.george_vi.electroenergetics.foundation.CEELang;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBoard;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsFormatter;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ConverterBlockEntity extends SmartBlockEntity {
    protected ScrollValueBehaviour voltage;

    public ConverterBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        voltage = new ScrollValueBehaviour(Component.translatable("electroenergetics.converter.voltage"), this) {
            @Override
            public ValueSettingsBoard createBoard(final Player player, final BlockHitResult hitResult) {
                return new ValueSettingsBoard(label, max, 10, new ValueSettingsFormatter(
                        settings -> CEELang.formatVoltage(settings.value() * 10.0D).component()));
            }
        }.between(0, 432);
        voltage.withFormatter(value -> CEELang.formatVoltage(value * 10.0D).string());
        behaviours.add(voltage);
    }
}
