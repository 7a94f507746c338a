/*
 * Tests the Extended Industrialization farmer machine working on TFC farmland and crops. The cases
 * cover water use, hydration, fertilizer doses, harvesting pickable crops and refunding failed
 * plantings. All tests share one static level, built after the food pack is loaded. Each test
 * places its farmland, crops and block entities at its own x position, so the tests do not
 * overlap. Each farmer is built over a single tile (soil below, crop above) with the given item
 * and fluid stacks. The server is restarted with no packs after all tests have run.
 */
package brirevik.core.food;

import static brirevik.core.food.FoodFixtures.TYPE;
import static brirevik.core.food.FoodFixtures.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.inventory.ConfigurableFluidStack;
import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.fluid.FluidVariant;
import aztech.modern_industrialization.util.Simulation;

import brirevik.core.TestHost;

import java.util.List;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.dries007.tfc.common.blockentities.FarmlandBlockEntity.NutrientType;
import net.dries007.tfc.common.blocks.crop.CropBlock;
import net.dries007.tfc.common.blocks.crop.IPickableCrop;
import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.util.climate.Climate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.swedz.extended_industrialization.EI;
import net.swedz.extended_industrialization.machines.component.farmer.FarmerComponent;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlockMap;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerTile;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehaviorHolder;
import net.swedz.extended_industrialization.machines.component.farmer.planting.FarmerPlantable;
import net.swedz.extended_industrialization.machines.component.farmer.planting.PlantingContext;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.FertilizingFarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.HarvestingFarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.HydratingFarmerTask;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.PlantingFarmerTask;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FarmerTest {
    /**
     * A TFC crop that is also pickable, with berry as its second fruit, so harvesting can pick it
     * instead of breaking it.
     */
    private static final class Berry extends CropBlock implements IPickableCrop {
        Berry() {
            super(BlockBehaviour.Properties.of(), 7, () -> item("berry_seed"));
        }

        @Override
        public ItemLike getSecondFruit() {
            return item("berry");
        }
    }

    private static ServerLevel farm;

    @BeforeAll
    static void start() throws Exception {
        // The food pack must be loaded before the level is created, because the level is built on
        // the host's current server.
        FoodFixtures.startWithFoodPack();
        farm = new ServerLevel(TestHost.host().server, ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.fromNamespaceAndPath("brirevik_test", "farm")), -64, 384);
    }

    @AfterAll
    static void restore() {
        TestHost.host().startServer(List.of());
    }

    private static ConfigurableFluidStack fluid(final Fluid fluid, final long amount) {
        return new ConfigurableFluidStack(FluidVariant.of(fluid), amount);
    }

    private static FarmerComponent farmer(final List<ConfigurableItemStack> in, final List<ConfigurableItemStack> out,
            final List<ConfigurableFluidStack> fluids, final BlockPos crop) {
        final var farmer = new FarmerComponent(new MachineBlockEntity(TYPE, BlockPos.ZERO, Blocks.AIR.defaultBlockState()),
                farm, new MultiblockInventoryComponent(in, out, fluids),
                new FarmerBlockMap(List.of(new FarmerTile(new FarmerBlock(crop.below()), new FarmerBlock(crop)))));
        // hasWater is set directly, so these tests do not depend on the machine finding water on
        // its own.
        farmer.hasWater = true;
        return farmer;
    }

    private static <T extends net.minecraft.world.level.block.entity.BlockEntity> T place(final T entity) {
        farm.setBlockEntity(entity);
        return entity;
    }

    private static CropBlockEntity crop(final BlockPos pos, final CropBlock block, final int age) {
        // Farmland is placed under the crop first, because the farmer's tile treats the block
        // below the crop as its soil.
        farm.setBlock(pos.below(), new FarmlandBlock(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        farm.setBlock(pos, block.defaultBlockState().setValue(CropBlock.AGE, age), 3);
        // The crop block entity is built from the state just placed, so it matches the age that
        // was set.
        return place(new CropBlockEntity(TYPE, pos, farm.getBlockState(pos)));
    }

    /** C9: 30 + 20 mB of tagged water pay for one watering; 40 mB does not, and nothing is taken. */
    @Test
    void farmerUsesTaggedFreshWater() {
        final var first = fluid(Fluids.WATER, 30);
        final var second = fluid(Fluids.WATER, 20);
        assertTrue(FarmerComponent.consumeWater(new MultiblockInventoryComponent(List.of(), List.of(), List.of(first, second)), Simulation.ACT));
        // 30 mB and 20 mB from two stacks together pay the 50 mB cost, and both stacks are
        // emptied.
        assertEquals(0, first.getAmount() + second.getAmount());
        final var short40 = fluid(Fluids.WATER, 40);
        assertFalse(FarmerComponent.consumeWater(new MultiblockInventoryComponent(List.of(), List.of(), List.of(short40)), Simulation.ACT));
        // 40 mB is short of 50, so the call fails and leaves the stack untouched.
        assertEquals(40, short40.getAmount());
    }

    /** C10: the farmer adds a unit of water to TFC farmland; stored water raises the rain hydration. */
    @Test
    void farmerWatersTfcFarmland() {
        final var pos = new BlockPos(0, 1, 0);
        final var land = place(new FarmlandBlockEntity(TYPE, pos.below(), Blocks.AIR.defaultBlockState()));
        land.addAdditionalWater(14.5F);
        final var water = fluid(Fluids.WATER, 100);
        assertTrue(new HydratingFarmerTask(farmer(List.of(), List.of(), List.of(water), pos)).run());
        // One watering adds 1.0 to the stored 14.5, giving 15.5, and takes 50 mB from the 100.
        assertEquals(15.5F, land.getAdditionalWater());
        assertEquals(50, water.getAmount());

        final var wet = place(new FarmlandBlockEntity(TYPE, new BlockPos(2, 0, 0), Blocks.AIR.defaultBlockState()));
        wet.addAdditionalWater(2.7F);
        Climate.setAverages(farm, 10F, 200F, 250F);
        // With 2.7 stored water at (2, 0, 0) and these climate averages, the instant rain
        // hydration comes out as 42.
        assertEquals(42, FarmlandBlock.getInstantRainHydration(farm, new BlockPos(2, 0, 0), 0L));
    }

    /** C11: 250 mB of manure is one TFC dose (N 0.1, P 0, K 0.05); ticks paid before doses existed still apply. */
    @Test
    void fertilizerFeedsTfcNutrients() {
        // 250 mB of manure maps to one dose of N 0.1, P 0 and K 0.05.
        assertEquals(new EiFertilizerAuthority.Dose(0.1F, 0F, 0.05F), EiFertilizerAuthority.forFluid(EI.MANURE, 250));
        final var pos = new BlockPos(4, 1, 0);
        crop(pos, new CropBlock(BlockBehaviour.Properties.of(), 7, () -> item("seed")), 3);
        final var land = place(new FarmlandBlockEntity(TYPE, pos.below(), farm.getBlockState(pos.below())));
        land.setNutrient(NutrientType.NITROGEN, 0.95F);
        final var manure = fluid(EI.MANURE, 250);
        assertTrue(new FertilizingFarmerTask(farmer(List.of(), List.of(), List.of(manure), pos)).run());
        // Nitrogen at 0.95 plus 0.1 is capped at 1.0.
        assertEquals(1F, land.getNutrient(NutrientType.NITROGEN));
        assertEquals(0.05F, land.getNutrient(NutrientType.POTASSIUM));
        // The whole 250 mB is used for the dose.
        assertEquals(0, manure.getAmount());

        land.setNutrient(NutrientType.NITROGEN, 0.5F);
        final var old = new FertilizingFarmerTask(farmer(List.of(), List.of(), List.of(), pos));
        final var saved = new CompoundTag();
        saved.putInt("fertilizer_ticks", 1);
        saved.putInt("fertilizer_tick_rate", 1);
        // Ticks restored from saved data apply a dose even though the farmer has no manure:
        // nitrogen goes from 0.5 to 0.6.
        old.readNbt(saved, false);
        assertTrue(old.run());
        assertEquals(0.6F, land.getNutrient(NutrientType.NITROGEN), 1e-6);
    }

    /** C12: a mature pickable crop gives its yield and regrows from [0.5, 0.6]; with the output full nothing happens. */
    @Test
    void farmerHarvestsTfcCrops() {
        final var pos = new BlockPos(6, 1, 0);
        final var berry = new Berry();
        final var crop = crop(pos, berry, 7);
        crop.setGrowth(1F);
        crop.setYield(3F);
        final var full = ConfigurableItemStack.of(new ItemStack(item("stone"), 64));
        assertFalse(new HarvestingFarmerTask(farmer(List.of(), List.of(full), List.of(), pos),
                new HarvestableBehaviorHolder(List.of())).run());
        assertEquals(1F, crop.getGrowth());
        assertEquals(64, full.getAmount());

        final var output = new ConfigurableItemStack(null, 0);
        assertTrue(new HarvestingFarmerTask(farmer(List.of(), List.of(output), List.of(), pos),
                new HarvestableBehaviorHolder(List.of())).run());
        // An empty output receives the yield of 3 as 3 berries.
        assertEquals(3, output.getAmount());
        assertSame(item("berry"), output.getVariant().toStack().getItem());
        assertTrue(crop.getGrowth() >= 0.5F && crop.getGrowth() <= 0.6F, "growth " + crop.getGrowth());
        // The crop block is still the berry, so picking regrew it instead of breaking it.
        assertSame(berry, farm.getBlockState(pos).getBlock());
    }

    /** C13: a planting that leaves the block unchanged refunds the seed and reports no planting. */
    @Test
    void plantingMustTake() {
        final var seeds = ConfigurableItemStack.of(new ItemStack(item("dud_seed"), 5));
        // This plantable matches the seed and allows planting, but its plant method changes
        // nothing.
        final FarmerPlantable dud = new FarmerPlantable() {
            @Override
            public boolean matches(final ItemStack seed) {
                return seed.is(item("dud_seed"));
            }

            @Override
            public boolean canPlant(final PlantingContext context) {
                return true;
            }

            @Override
            public void plant(final PlantingContext context) {
            }
        };
        assertFalse(new PlantingFarmerTask(farmer(List.of(seeds), List.of(), List.of(), new BlockPos(8, 1, 0)), List.of(dud)).run());
        // The seed taken for the failed planting is refunded, so the stack is back at 5.
        assertEquals(5, seeds.getAmount());
    }
}
