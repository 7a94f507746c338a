package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.st0x0ef.stellaris.common.data.recipes.FuelRefineryRecipe;
import com.st0x0ef.stellaris.common.entities.vehicles.RocketEntity;
import com.st0x0ef.stellaris.common.registry.FluidRegistry;
import com.st0x0ef.stellaris.common.utils.capabilities.fluid.SingleFluidStorage;
import dev.architectury.fluid.FluidStack;
import dev.devce.rocketnautics.content.physics.GlobalSpacePhysicsHandler;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import org.junit.jupiter.api.Test;

class StellarisCompatTest {
    @Test
    void drainsFuelsRecipesAndBreathing() {
        final var oxygen = FluidRegistry.OXYGEN_STILL.get();
        final var tank = new SingleFluidStorage(FluidStack.create(oxygen, 250), 4000);
        assertEquals(250, tank.drain(FluidStack.create(oxygen, 1000), false).getAmount());
        final var emptied = new SingleFluidStorage(FluidStack.create(oxygen, 250), 4000).drainWithoutLimits(1000, false);
        assertEquals(oxygen, emptied.getFluid());
        assertEquals(250, emptied.getAmount());

        assertEquals(ItemStack.EMPTY, new FuelRefineryRecipe(new ItemStack(Items.COAL)).getResultItem(null));

        HFixture.tag(BuiltInRegistries.ITEM, "c:fuels", Items.COAL, Items.APPLE);
        HFixture.tag(BuiltInRegistries.ITEM, "brirevik:fuels/rocket", Items.APPLE);
        final var rocket = new RocketEntity();
        assertFalse(rocket.tryFillUpRocket(Items.COAL));
        assertTrue(rocket.tryFillUpRocket(Items.APPLE));

        // Without Stellaris protection (no suit) Cosmonautics' denial in space stands.
        final var event = new LivingBreatheEvent(new ServerPlayer(HFixture.level(Level.END)), true);
        GlobalSpacePhysicsHandler.onLivingBreathe(event);
        assertFalse(event.canBreathe());
    }
}
