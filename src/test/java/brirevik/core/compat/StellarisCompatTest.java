/*
 * Checks Stellaris behaviour in the test server: how much a fluid tank drains, that the fuel
 * refinery recipe has no result item, which item tag lets a rocket take fuel, breathing in the
 * End, and decoding of an ingredient that matches drained batteries. Tags are bound through
 * HFixture.tag, and registry entries through TestHost.entry, before the objects that read them are
 * made.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.st0x0ef.stellaris.common.data.recipes.FuelRefineryRecipe;
import com.st0x0ef.stellaris.common.entities.vehicles.RocketEntity;
import com.st0x0ef.stellaris.common.registry.FluidRegistry;
import com.st0x0ef.stellaris.common.utils.capabilities.fluid.SingleFluidStorage;
import dev.architectury.fluid.FluidStack;
import dev.devce.rocketnautics.content.physics.GlobalSpacePhysicsHandler;
import brirevik.core.TestHost;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

class StellarisCompatTest {
    @Test
    void drainsFuelsRecipesAndBreathing() {
        final var oxygen = FluidRegistry.OXYGEN_STILL.get();
        final var tank = new SingleFluidStorage(FluidStack.create(oxygen, 250), 4000);
        // Asking for 1000 from a tank holding 250 returns only the 250 it has.
        assertEquals(250, tank.drain(FluidStack.create(oxygen, 1000), false).getAmount());
        // drainWithoutLimits reports the fluid and the 250 held, not the 1000 asked for.
        final var emptied = new SingleFluidStorage(FluidStack.create(oxygen, 250), 4000).drainWithoutLimits(1000, false);
        assertEquals(oxygen, emptied.getFluid());
        assertEquals(250, emptied.getAmount());

        assertEquals(ItemStack.EMPTY, new FuelRefineryRecipe(new ItemStack(Items.COAL)).getResultItem(null));

        // Coal and apple both carry c:fuels, but only the apple has the rocket tag; the rocket
        // takes the apple and refuses coal, so c:fuels alone is not enough. The second call keeps
        // this tag because HFixture.tag carries existing tags over.
        HFixture.tag(BuiltInRegistries.ITEM, "c:fuels", Items.COAL, Items.APPLE);
        HFixture.tag(BuiltInRegistries.ITEM, "brirevik:fuels/rocket", Items.APPLE);
        final var rocket = new RocketEntity();
        assertFalse(rocket.tryFillUpRocket(Items.COAL));
        assertTrue(rocket.tryFillUpRocket(Items.APPLE));

        // Without Stellaris protection (no suit) Cosmonautics' denial in space stands.
        final var event = new LivingBreatheEvent(new ServerPlayer(HFixture.level(Level.END)), true);
        // The event is created with breathing allowed, and the handler turns it off for the player
        // in the End.
        GlobalSpacePhysicsHandler.onLivingBreathe(event);
        assertFalse(event.canBreathe());
    }

    @Test
    @SuppressWarnings("unchecked")
    void drainedEnergyIngredientDecodesByItsTypeId() {
        final var battery = TestHost.entry(BuiltInRegistries.ITEM, "stellaris:battery", () -> new Item(new Item.Properties()));
        final var energy = (DataComponentType<Integer>) TestHost.entry(BuiltInRegistries.DATA_COMPONENT_TYPE,
                "stellaris:energy", () -> DataComponentType.<Integer>builder().persistent(Codec.INT).build());
        final var type = NeoForgeRegistries.INGREDIENT_TYPES.get(
                ResourceLocation.parse("createch2core:drained_stellaris_energy"));
        // The JSON names only the item; decoding through this type's codec yields an ingredient of
        // the same type.
        final var ingredient = type.codec().codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("{\"item\": \"stellaris:battery\"}")).getOrThrow();
        assertSame(type, ingredient.getType());
        final var stack = new ItemStack(battery);
        // A battery with energy 0 matches, and one holding 5 does not.
        stack.set(energy, 0);
        assertTrue(ingredient.test(stack));
        stack.set(energy, 5);
        assertFalse(ingredient.test(stack));
        // An item other than the battery fails to decode and reports an error.
        assertTrue(type.codec().codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"item\": \"minecraft:stone\"}")).error().isPresent());
    }
}
