/*
 * Drives TFMG processing block entities by hand in an EnergyFixture: coke oven batch progress,
 * distillation waiting on full outputs, casting basin fill limits, blast stove fluid admission and
 * vat tank loading. Each test installs the recipes it needs through recipes, which replaces the
 * whole recipe set, and places block entities on stone. Fields such as size, tanks or the current
 * recipe are set directly rather than built as a multiblock. Progress is read from saved tags and
 * tank amounts after explicit tick or manageRecipe calls.
 */
package brirevik.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drmangotea.tfmg.TFMG;
import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;
import com.drmangotea.tfmg.content.machinery.metallurgy.blast_stove.BlastStoveBlockEntity;
import com.drmangotea.tfmg.content.machinery.metallurgy.casting_basin.CastingBasinBlockEntity;
import com.drmangotea.tfmg.content.machinery.metallurgy.coke_oven.CokeOvenBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller.DistillationControllerBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output.DistillationOutputBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output.DistillationOutputBlockEntity.DistillationOutputMode;
import com.drmangotea.tfmg.content.machinery.vat.base.VatBlockEntity;
import com.drmangotea.tfmg.recipes.CastingRecipe;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.drmangotea.tfmg.recipes.DistillationRecipe;
import com.drmangotea.tfmg.recipes.HotBlastRecipe;
import com.drmangotea.tfmg.registry.TFMGBlockEntities;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.crafting.FluidIngredient;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import org.junit.jupiter.api.Test;

class TfmgProcessingTest {
    /**
     * Places the block entity on a stone state in the fixture and returns it with its own type, so
     * callers can reach its fields.
     */
    private static <T extends BlockEntity> T place(final EnergyFixture world, final T blockEntity) {
        return world.place(Blocks.STONE.defaultBlockState(), blockEntity);
    }

    /**
     * All machines share y 120 and z 0, so distinct x values keep them apart.
     */
    private static BlockPos at(final int x) {
        return new BlockPos(x, 120, 0);
    }

    /**
     * Replaces every recipe in the level with the given ones; the first gets the id
     * chemica:hot_blast/nitrogen and the rest their index, so three recipes become nitrogen, 1 and
     * 2, whatever their type.
     */
    private static void recipes(final EnergyFixture world, final Recipe<?>... recipes) {
        world.level.getRecipeManager().replaceRecipes(java.util.stream.IntStream.range(0, recipes.length)
                .<RecipeHolder<?>>mapToObj(i -> new RecipeHolder<>(ResourceLocation.parse("chemica:hot_blast/" + (i == 0 ? "nitrogen" : i)),
                        recipes[i])).toList());
    }

    @Test
    void cokeOvenCommitsOneBatchOfCoal() throws Exception {
        try (var world = new EnergyFixture(null)) {
            // Each batch uses 3 coal; the recipe's 60 matches the Worked value reached just before
            // the batch record clears below.
            final var recipe = new CokingRecipe(Ingredient.of(new ItemStack(Items.COAL, 3)), 60, ItemStack.EMPTY,
                    NonNullList.of(FluidStack.EMPTY, new FluidStack(Fluids.WATER, 15)));
            recipes(world, recipe);
            final var oven = place(world, new CokeOvenBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(0),
                    Blocks.STONE.defaultBlockState()));
            // Size 4 makes Worked advance by 4 per tick, as the first tick shows.
            oven.size = 4;
            oven.inventory.setStackInSlot(0, new ItemStack(Items.COAL, 11));
            oven.secondaryTank.forceFill(new FluidStack(Fluids.LAVA, 100), FluidAction.EXECUTE);
            final var ticks = new java.util.ArrayList<List<Object>>();
            for (int tick = 1; tick <= 17; tick++) {
                oven.tick();
                // CreatechCokingBatch is the saved record of the batch in progress, and its
                // absence is logged as cleared.
                final var receipt = oven.saveWithFullMetadata(null).get("CreatechCokingBatch");
                ticks.add(List.of(oven.inventory.getItem(0).getCount(),
                        receipt == null ? "cleared" : ((CompoundTag) receipt).getInt("Worked"), oven.primaryTank.getFluidAmount()));
            }
            // Tick 1 takes 3 of the 11 coal (8 left) with Worked 4 and 60 fluid; tick 15 reaches
            // Worked 60 and 900 fluid; tick 16 clears the record without taking coal; tick 17
            // commits the next 3 coal (5 left) and adds 60 more fluid, for 960.
            assertEquals(List.of(List.of(8, 4, 60), List.of(8, 60, 900), List.of(8, "cleared", 900), List.of(5, 4, 960)),
                    List.of(ticks.get(0), ticks.get(14), ticks.get(15), ticks.get(16)));
        }
    }

    @Test
    void distillationWaitsUntilEveryKeptProductFits() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var tower = new SteelTankBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(9), Blocks.STONE.defaultBlockState());
            // The tank is never placed; manageRecipe only receives it as an argument, with
            // activeHeat 1.
            tower.activeHeat = 1;
            final var controller = place(world, new DistillationControllerBlockEntity(TFMGBlockEntities.GENERATOR.get(),
                    at(1), Blocks.STONE.defaultBlockState()));
            final var output = place(world, new DistillationOutputBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(2),
                    Blocks.STONE.defaultBlockState()));
            // The output starts with 7950 lava, and the recipe's 100 lava product does not fit
            // into it.
            output.tank.forceFill(new FluidStack(Fluids.LAVA, 7950), FluidAction.EXECUTE);
            controller.outputs.add(at(2));
            controller.tank.forceFill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
            controller.currentRecipe = new DistillationRecipe(new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 100),
                    NonNullList.of(FluidStack.EMPTY, new FluidStack(Fluids.LAVA, 100)), 1);
            // Two calls that cannot place the product consume nothing: the input stays at 1000 and
            // the output at 7950.
            controller.manageRecipe(tower);
            controller.manageRecipe(tower);
            assertEquals(List.of(1000, 7950), List.of(controller.tank.getFluidAmount(), output.tank.getFluidAmount()));
            // Once the output may void when full, one call runs the recipe and takes 100 water.
            output.mode.set(DistillationOutputMode.VOID_WHEN_FULL);
            controller.manageRecipe(tower);
            assertEquals(900, controller.tank.getFluidAmount());
        }
    }

    @Test
    void castingBasinHoldsOneRecipeBatch() throws Exception {
        final var water = new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 2000);
        try (var world = new EnergyFixture(null)) {
            recipes(world, new CastingRecipe(water, ItemStack.EMPTY));
            final var basin = place(world, new CastingBasinBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(3),
                    Blocks.STONE.defaultBlockState()));
            // With one 2000 mB recipe, the basin accepts just 2000 of the 3000 offered.
            assertEquals(2000, basin.tank.fill(new FluidStack(Fluids.WATER, 3000), FluidAction.EXECUTE));
            // Adding a second recipe of 500 mB lowers what a fresh basin accepts to 1000, so the
            // limit depends on the whole recipe set and not only on the largest batch.
            recipes(world, new CastingRecipe(water, ItemStack.EMPTY),
                    new CastingRecipe(new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 500), ItemStack.EMPTY));
            final var mixed = place(world, new CastingBasinBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(4),
                    Blocks.STONE.defaultBlockState()));
            assertEquals(1000, mixed.tank.fill(new FluidStack(Fluids.WATER, 3000), FluidAction.EXECUTE));
        }
    }

    @Test
    void blastStoveAdmitsHydrogenOnlyWithItsChemicaRecipe() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var stove = place(world, new BlastStoveBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(5),
                    Blocks.STONE.defaultBlockState()));
            final var hydrogen = new FluidStack(TFMG.HYDROGEN.get(), 100);
            // Without any hot blast recipe naming hydrogen, a simulated fill is refused.
            assertEquals(0, stove.inputTank.fill(hydrogen, FluidAction.SIMULATE));
            // Registered through recipes, this recipe gets the id chemica:hot_blast/nitrogen, and
            // with it present the same 100 hydrogen is accepted in full.
            recipes(world, new HotBlastRecipe(List.of(new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 10),
                    new SizedFluidIngredient(FluidIngredient.of(TFMG.HYDROGEN.get()), 10))));
            assertEquals(100, stove.inputTank.fill(hydrogen, FluidAction.SIMULATE));
        }
    }

    @Test
    void vatReadsTankDataOnlyWhenSavedInItsOwnForm() throws Exception {
        try (var world = new EnergyFixture(null)) {
            final var vat = place(world, new VatBlockEntity(TFMGBlockEntities.GENERATOR.get(), at(6),
                    Blocks.STONE.defaultBlockState()));
            vat.inputTank.getPrimaryHandler().setFluid(new FluidStack(Fluids.WATER, 100));
            // A tag without InputTanks leaves the existing fluid alone.
            vat.loadWithComponents(new CompoundTag(), null);
            assertEquals(100, vat.inputTank.getPrimaryHandler().getFluidAmount());
            final var saved = new CompoundTag();
            // An empty InputTanks compound is read as the tank's own form and overwrites it,
            // leaving 0.
            saved.put("InputTanks", new CompoundTag());
            vat.loadWithComponents(saved, null);
            assertEquals(0, vat.inputTank.getPrimaryHandler().getFluidAmount());
        }
    }
}
