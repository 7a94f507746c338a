/*
 * Checks that a horse crank accepts a leashed TFC animal only once its familiarity clears a
 * threshold, and that the animal's condition scales the crank's output. The test builds a level
 * holding the crank block entity, then adds a player and a TFC animal leashed to that player. It
 * drives the crank through the block's no-item use method, then changes the animal's familiarity,
 * age, hunger and health and reads speed and stress capacity back from the block entity.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import java.util.List;
import net.dries007.tfc.common.entities.livestock.Age;
import net.dries007.tfc.common.entities.livestock.TFCAnimal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankTileEntity;
import org.junit.jupiter.api.Test;

/** B6: only familiar TFC animals work the horse crank, and their condition scales its output. */
class HorseCrankTest {
    @Test
    void tfcAnimalsWorkTheCrankByFamiliarityAndCondition() {
        final var level = new ServerLevel(TestHost.host().server,
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("test:pasture")), -64, 384);
        final var pos = new BlockPos(0, 64, 0);
        final var block = new HorseCrankBlock(BlockBehaviour.Properties.of());
        // The block entity has to be registered in the level before use, because the block's use
        // call reaches the crank through the level at this position.
        final var crank = new HorseCrankTileEntity(null, pos, block.defaultBlockState());
        level.setBlockEntity(crank);
        final var player = new ServerPlayer(level);
        final var animal = new TFCAnimal(level);
        player.setPos(0.5, 64, 2.5);
        animal.setPos(0.5, 64, 4.5);
        level.addFreshEntity(player);
        level.addFreshEntity(animal);
        // The animal is leashed to the player, so the crank can find it through the player who
        // uses the block.
        animal.setLeashedTo(player, true);
        final var hit = new BlockHitResult(pos, Direction.UP);
        // Familiarity 0.15 is refused and 0.16 accepted, so the threshold lies between these two
        // values.
        animal.setFamiliarity(0.15F);
        assertEquals(InteractionResult.FAIL, block.useWithoutItem(block.defaultBlockState(), level, pos, player, hit));
        // A refused use also shows the player the unfamiliar-animal message, with the Shown flag
        // set to true.
        assertEquals(List.of(new ServerPlayer.Shown(Component.translatable("message.brirevik.horse_power.unfamiliar"), true)),
                player.shownMessages());
        animal.setFamiliarity(0.16F);
        assertEquals(InteractionResult.SUCCESS, block.useWithoutItem(block.defaultBlockState(), level, pos, player, hit));
        // A young, fed, healthy animal gives a generated speed of 16.
        assertEquals(16.0F, crank.getGeneratedSpeed());
        animal.setAge(Age.OLD);
        animal.setHungry(true);
        animal.setHealth(10.0F);
        // An old, hungry animal at 10 health gives a factor of 0.1875, which scales both outputs:
        // speed 16 × 0.1875 = 3.0 and stress capacity 64 × 0.1875 = 12.0.
        assertEquals(16.0F * 0.1875F, crank.getGeneratedSpeed(), 1e-6);
        assertEquals(64.0F * 0.1875F, crank.calculateAddedStressCapacity(), 1e-6);
        // Attaching a plain PathfinderMob in place of the TFC animal drops the speed to zero.
        crank.attachWorker(new PathfinderMob(level));
        assertEquals(0.0F, crank.getGeneratedSpeed());
    }
}
