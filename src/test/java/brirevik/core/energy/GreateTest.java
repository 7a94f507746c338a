/*
 * Checks Greate behaviour on the shared host. The tiered crushing controller exposes one inventory
 * on every side. GT recipes convert to tiered processing recipes only within limits. The saw's
 * recipe index wraps to the first cutting recipe and rejects negatives. Splashing recipes validate
 * only with a single fluid. Helpers build a GT recipe with fixed coal, water and iron contents,
 * and Create cutting recipes on coal.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.EnergyStack;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.gregtechceu.gtceu.data.recipe.GTRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import electrolyte.greate.content.kinetics.crusher.TieredCrushingWheelControllerBlockEntity;
import electrolyte.greate.content.kinetics.fan.processing.TieredSplashingRecipe;
import electrolyte.greate.content.kinetics.saw.TieredSawBlockEntity;
import electrolyte.greate.content.processing.recipe.TieredProcessingRecipe;
import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;
import electrolyte.greate.foundation.data.recipe.GreateRuntimeRecipes;
import electrolyte.greate.registry.ModBlockEntityTypes;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import org.junit.jupiter.api.Test;

class GreateTest {
    @Test
    void crushingControllerInventoryOnEverySide() {
        final var capabilities = TestHost.host().capabilities;
        final var controller = new TieredCrushingWheelControllerBlockEntity(
                ModBlockEntityTypes.TIERED_CRUSHING_WHEEL_CONTROLLER.get(), BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        final var provider = capabilities.getBlockEntityProvider(Capabilities.ItemHandler.BLOCK,
                ModBlockEntityTypes.TIERED_CRUSHING_WHEEL_CONTROLLER.get());
        // The same inventory instance is returned for a face and for a null side.
        assertSame(controller.inventory, provider.getCapability(controller, Direction.UP));
        assertSame(controller.inventory, provider.getCapability(controller, null));
    }

    private static Content certain(final Object content) {
        // Wraps the content with 10_000 and 10_000, which this test treats as a certain input or
        // output.
        return new Content(content, 10_000, 10_000, 0);
    }

    private static GTRecipe gtRecipe(final GTRecipeType type, final int fluid) {
        // A 100-tick recipe: 2 coal in, an optional water input, 1 iron ingot out, and an
        // EnergyStack(32, 1) tick input.
        final var recipe = new GTRecipe(ResourceLocation.parse("gtceu:" + type.registryName.getPath() + "/x"), type, 100);
        recipe.inputs.put(ItemRecipeCapability.CAP, List.of(certain(new SizedIngredient(Ingredient.of(Items.COAL), 2))));
        // A fluid amount of 0 leaves the recipe with no fluid input.
        if (fluid > 0) {
            recipe.inputs.put(FluidRecipeCapability.CAP,
                    List.of(certain(new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), fluid))));
        }
        recipe.outputs.put(ItemRecipeCapability.CAP, List.of(certain(new SizedIngredient(Ingredient.of(Items.IRON_INGOT), 1))));
        recipe.tickInputs.put(EURecipeCapability.CAP, List.of(certain(new EnergyStack(32, 1))));
        return recipe;
    }

    @Test
    void gtRecipesConvertToTieredRecipesUnderTheMaterialContract() {
        final RecipeHolder<?> mixer = GreateRuntimeRecipes.convertGTRecipe(ResourceLocation.parse("gtceu:mixer/x"),
                gtRecipe(GTRecipeTypes.MIXER_RECIPES, 500));
        // Converted ids are nested under greate:integration/gtceu/ followed by the type and name.
        assertEquals(ResourceLocation.parse("greate:integration/gtceu/mixer/x"), mixer.id());
        final var converted = (TieredProcessingRecipe) mixer.value();
        // The mixer keeps duration 100 and 500 water, gets tier 1, and turns the single coal input
        // of 2 into two ingredients.
        assertEquals(List.of(100, 1, 2, 500), List.of(converted.getProcessingDuration(), converted.getRecipeTier(),
                converted.getIngredients().size(), converted.getFluidIngredients().getFirst().amount()));
        // The same mixer with 1500 water is rejected, so conversion returns null.
        assertNull(GreateRuntimeRecipes.convertGTRecipe(ResourceLocation.parse("gtceu:mixer/x"),
                gtRecipe(GTRecipeTypes.MIXER_RECIPES, 1500)));
        final var bender = (TieredProcessingRecipe) GreateRuntimeRecipes.convertGTRecipe(
                ResourceLocation.parse("gtceu:bender/x"), gtRecipe(GTRecipeTypes.BENDER_RECIPES, 0)).value();
        // The converted bender recipe reports a duration of 0.
        assertEquals(0, bender.getProcessingDuration());
    }

    @Test
    void sawRecipeIndexWrapsToTheFirstRecipe() throws Exception {
        // A null pack reuses the running server, so closing the fixture does not restart it.
        try (var world = new EnergyFixture(null)) {
            final var recipes = world.level.getRecipeManager();
            // The snapshot is restored in the finally block so the added cutting recipes do not
            // leak into other tests.
            final var before = List.copyOf(recipes.getRecipes());
            final var log = new ItemStack(Items.COAL);
            try {
                recipes.replaceRecipes(java.util.stream.Stream.concat(before.stream(),
                        java.util.stream.Stream.of(cut("a"), cut("b"), cut("c"))).toList());
                final var saw = world.place(Blocks.STONE.defaultBlockState(), new TieredSawBlockEntity(
                        ModBlockEntityTypes.TIERED_CRUSHING_WHEEL_CONTROLLER.get(), new BlockPos(0, 110, 0),
                        Blocks.STONE.defaultBlockState()));
                // Starting from index 2 with the three added cutting recipes leaves the index at 0
                // and selects cut/a.
                saw.setRecipeIndex(2);
                saw.start(log);
                assertEquals(0, saw.getRecipeIndex());
                assertEquals(ResourceLocation.parse("greate:cut/a"), saw.currentRecipe.id());
                saw.setRecipeIndex(-2);
                // A negative index makes start throw IllegalArgumentException.
                assertThrows(IllegalArgumentException.class, () -> saw.start(log));
            } finally {
                recipes.replaceRecipes(before);
            }
        }
    }

    private static RecipeHolder<?> cut(final String name) {
        // Each cutting recipe uses create:cutting as its type, takes coal and has no outputs, so
        // it matches the coal stack the saw starts on.
        return new RecipeHolder<>(ResourceLocation.parse("greate:cut/" + name), new ProcessingRecipe<>(
                RecipeType.simple(ResourceLocation.parse("create:cutting")), Ingredient.of(Items.COAL), List.of()));
    }

    @Test
    void splashingTakesOneFluid() {
        final var water = new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 100);
        final var one = NonNullList.<SizedFluidIngredient>create();
        one.add(water);
        // One fluid validates with no errors; adding the same fluid a second time yields exactly
        // one error.
        assertTrue(new TieredStandardProcessingRecipe.Builder<>(TieredSplashingRecipe::new,
                ResourceLocation.parse("greate:splashing/x")).withFluidIngredients(one).build().validate().isEmpty());
        one.add(water);
        assertEquals(1, new TieredStandardProcessingRecipe.Builder<>(TieredSplashingRecipe::new,
                ResourceLocation.parse("greate:splashing/y")).withFluidIngredients(one).build().validate().size());
    }
}
