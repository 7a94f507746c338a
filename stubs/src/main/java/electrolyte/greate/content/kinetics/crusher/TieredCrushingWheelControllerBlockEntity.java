// Stand-in for Greate's TieredCrushingWheelControllerBlockEntity: the crusher controller holding the items being crushed.
package electrolyte.greate.content.kinetics.crusher;

import com.simibubi.create.content.processing.recipe.ProcessingInventory;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TieredCrushingWheelControllerBlockEntity extends SmartBlockEntity {
    public final ProcessingInventory inventory = new ProcessingInventory(16);

    public TieredCrushingWheelControllerBlockEntity(final BlockEntityType<?> type, final BlockPos pos,
            final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }
}
