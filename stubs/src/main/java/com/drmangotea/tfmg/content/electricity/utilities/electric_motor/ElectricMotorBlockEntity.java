// Stand-in for TFMG's ElectricMotorBlockEntity: turns electric power into rotation; the stress capacity it adds comes
// from its configured speed.
package com.drmangotea.tfmg.content.electricity.utilities.electric_motor;

import com.drmangotea.tfmg.content.electricity.base.KineticElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ElectricMotorBlockEntity extends KineticElectricBlockEntity {
    protected int generatedSpeed;
    protected int powerUsage;
    protected float capacityPerRpm = 4.0F;

    public ElectricMotorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public void setGeneratedSpeed(final int generatedSpeed) {
        this.generatedSpeed = generatedSpeed;
    }

    public void setPowerUsage(final int powerUsage) {
        this.powerUsage = powerUsage;
    }

    public float getGeneratedSpeed() {
        return generatedSpeed;
    }

    public int getPowerUsage() {
        return powerUsage;
    }

    public float calculateAddedStressCapacity() {
        if (powerUsage <= 0) {
            return 0.0F;
        }
        return capacityPerRpm * Math.abs(generatedSpeed);
    }

    @Override
    public void initialize() {
        super.initialize();
        lastCapacityProvided = calculateAddedStressCapacity();
    }
}
