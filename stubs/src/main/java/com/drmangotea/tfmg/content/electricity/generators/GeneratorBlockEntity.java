// Stand-in for TFMG's GeneratorBlockEntity: turns the rotation it is given into electric power (speed x stress).
package com.drmangotea.tfmg.content.electricity.generators;

import com.drmangotea.tfmg.content.electricity.base.KineticElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratorBlockEntity extends KineticElectricBlockEntity {
    public GeneratorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public int generation() {
        return (int) Math.abs(getSpeed() * lastStressApplied / 16.0F);
    }

    public float powerGeneration() {
        return generation();
    }

    public int voltageGeneration() {
        return generation() > 0 ? 230 : 0;
    }
}
