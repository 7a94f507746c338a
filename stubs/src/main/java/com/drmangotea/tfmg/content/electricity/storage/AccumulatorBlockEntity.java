// Stand-in for TFMG's AccumulatorBlockEntity: stores FE; its store marks the block changed on each change.
package com.drmangotea.tfmg.content.electricity.storage;

import com.drmangotea.tfmg.content.electricity.base.ElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AccumulatorBlockEntity extends ElectricBlockEntity {
    public final TFMGForgeEnergyStorage energy = new TFMGForgeEnergyStorage(100_000, 10_000) {
        @Override
        public void onEnergyChanged(final int energyChange, final int oldEnergy) {
            setChanged();
        }
    };

    public AccumulatorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }
}
