// Stand-in for TFMG's StatorBlockEntity: a stator of the large generator, bound to the rotor it surrounds.
package com.drmangotea.tfmg.content.electricity.generators.large_generator;

import com.drmangotea.tfmg.content.electricity.base.ElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class StatorBlockEntity extends ElectricBlockEntity {
    public BlockPos rotor;

    public StatorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }
}
