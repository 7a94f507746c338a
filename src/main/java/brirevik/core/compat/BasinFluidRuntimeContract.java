/*
 * Runs a self-test on freshly built Create basin block entities when the server syncs datapacks to
 * all players, and throws if the basin's exposed fluid capability breaks an expected rule. It
 * checks tank counts and capacities, that simulated operations change nothing, that fills land in
 * the input tank and never in the output, that stock survives a save and load into a second basin,
 * and that drains take output fluid before input. Each rule goes through require, so the first
 * broken one aborts with its name.
 */
package brirevik.core.compat;

import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import brirevik.core.Createch2Core;
import brirevik.core.mixin.compat.BasinFluidCapabilityAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class BasinFluidRuntimeContract {
    private BasinFluidRuntimeContract() {}

    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player means the sync goes to the whole player list, as on a reload, rather than
        // to one joining player; validation runs only in that case.
        if (event.getPlayer() == null) {
            validate(event.getPlayerList().getServer());
        }
    }

    public static void validate(MinecraftServer server) {
        BasinBlockEntity basin = basin();
        IFluidHandler input = basin.inputTank.getCapability();
        IFluidHandler output = basin.getBehaviour(SmartFluidTankBehaviour.OUTPUT).getCapability();
        IFluidHandler exposed = capability(basin);
        // The exposed handler is expected to join the two input and two output tanks into four,
        // indexed 0 to 3.
        require(input.getTanks() == 2 && output.getTanks() == 2
                && exposed.getTanks() == 4, "final native tank count");
        for (int tank = 0; tank < 4; tank++) {
            require(exposed.getTankCapacity(tank) == 16_000, "native Greate capacity");
        }

        FluidStack water = new FluidStack(Fluids.WATER, 144);
        require(exposed.fill(water, IFluidHandler.FluidAction.SIMULATE) == 144
                && total(exposed) == 0, "simulated fill conservation");
        // Filling the output handler directly must be refused, so fluid can enter only through the
        // input side.
        require(output.fill(water, IFluidHandler.FluidAction.EXECUTE) == 0
                && total(output) == 0, "output insertion prohibition");
        require(exposed.fill(water, IFluidHandler.FluidAction.EXECUTE) == 144
                && total(input) == 144 && total(output) == 0
                && total(exposed) == 144, "fill reaches saved input");

        // The basin is saved to a tag and loaded into a new basin, so every later check runs
        // against the loaded copy and proves the stock was persisted.
        CompoundTag saved = basin.saveWithFullMetadata(server.registryAccess());
        BasinBlockEntity restored = basin();
        restored.loadWithComponents(saved, server.registryAccess());
        IFluidHandler loaded = capability(restored);
        require(total(loaded) == 144
                && total(restored.inputTank.getCapability()) == 144,
                "save/load exposes the same stock");

        require(loaded.drain(64, IFluidHandler.FluidAction.SIMULATE).getAmount() == 64
                && total(loaded) == 144, "simulated drain conservation");
        require(loaded.drain(64, IFluidHandler.FluidAction.EXECUTE).getAmount() == 64
                && total(loaded) == 80
                && total(restored.inputTank.getCapability()) == 80,
                "drain reaches saved input");
        // Puts 32 mB of lava in the output tank, making 80 water plus 32 lava, or 112. A 16 mB
        // drain must then take lava, leaving 96 in total with the input still at 80.
        restored.getBehaviour(SmartFluidTankBehaviour.OUTPUT).getPrimaryHandler()
                .setFluid(new FluidStack(Fluids.LAVA, 32));
        FluidStack drained = loaded.drain(16, IFluidHandler.FluidAction.EXECUTE);
        require(drained.getFluid() == Fluids.LAVA && drained.getAmount() == 16
                && total(restored.inputTank.getCapability()) == 80
                && total(loaded) == 96, "output-first drainage");

        Createch2Core.LOGGER.info("[Createch 2 Core] Basin fluid binding contract: ACTIVE (4 native 16000 mB tanks; fill, simulation, drain, output rules and save/load conservation)");
    }

    /**
     * Builds a basin at the origin with no level, using the registry's create:basin block entity
     * type and the default state of the block with the same id.
     */
    private static BasinBlockEntity basin() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create", "basin");
        return new BasinBlockEntity(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id),
                BlockPos.ZERO, BuiltInRegistries.BLOCK.get(id).defaultBlockState());
    }

    private static IFluidHandler capability(BasinBlockEntity basin) {
        return ((BasinFluidCapabilityAccessor) basin).brirevik$getFluidCapability();
    }

    /**
     * Sums the amounts across every tank; empty tanks add zero.
     */
    private static int total(IFluidHandler handler) {
        int amount = 0;
        for (int tank = 0; tank < handler.getTanks(); tank++) {
            amount += handler.getFluidInTank(tank).getAmount();
        }
        return amount;
    }

    private static void require(boolean condition, String rule) {
        if (!condition) {
            throw new IllegalStateException("[Createch 2 Core] Basin fluid binding failed: " + rule);
        }
    }
}
