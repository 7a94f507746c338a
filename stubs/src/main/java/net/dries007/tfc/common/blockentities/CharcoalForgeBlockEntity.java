// Stand-in for TerraFirmaCraft's CharcoalForgeBlockEntity: a forge ticked on the server (no heating here).
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CharcoalForgeBlockEntity extends BlockEntity {
    public CharcoalForgeBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    /**
     * Empty here, so no fuel burns and nothing heats, unlike TFC's forge.
     */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state, final CharcoalForgeBlockEntity forge) {
    }
}
