// Stand-in for TFMG's RotorBlockEntity: the rotor of the large generator, generating inside its stators.
package com.drmangotea.tfmg.content.electricity.generators.large_generator;

import com.drmangotea.tfmg.content.electricity.base.KineticElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RotorBlockEntity extends KineticElectricBlockEntity {
    public RotorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public int generation() {
        return (int) Math.abs(getSpeed() * lastStressApplied / 16.0F);
    }

    public float powerGeneration() {
        return generation() * 3.0F;
    }

    public int voltageGeneration() {
        return generation() > 0 ? 400 : 0;
    }
}
