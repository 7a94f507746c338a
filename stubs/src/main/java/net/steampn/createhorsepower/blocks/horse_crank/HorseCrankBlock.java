// Stand-in for Create Horse Power's HorseCrankBlock: using the crank binds the one mob the player leads to it.
package net.steampn.createhorsepower.blocks.horse_crank;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public class HorseCrankBlock extends Block {
    public HorseCrankBlock(final Properties properties) {
        super(properties);
    }

    public InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
            final Player player, final BlockHitResult hit) {
        final List<Mob> led = level.getEntitiesOfClass(Mob.class, new AABB(pos).inflate(7.0D)).stream()
                .filter(mob -> mob.isLeashed() && mob.getLeashHolder() == player).toList();
        if (led.size() != 1 || !(led.getFirst() instanceof PathfinderMob worker)
                || !(level.getBlockEntity(pos) instanceof HorseCrankTileEntity crank)) {
            return InteractionResult.PASS;
        }
        crank.attachWorker(worker);
        return InteractionResult.SUCCESS;
    }
}
