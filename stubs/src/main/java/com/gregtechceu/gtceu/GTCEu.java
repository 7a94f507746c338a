// Stand-in for GregTech CEu's mod class: registers the GT content used here (the rubber sapling, raw oil, some energy
// converter machine blocks and the machine block entity type) and the machine blocks' capabilities.
package com.gregtechceu.gtceu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTCEu {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("gtceu");
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "gtceu");
    public static final DeferredHolder<Block, Block> RUBBER_SAPLING =
            BLOCKS.registerSimpleBlock("rubber_sapling", BlockBehaviour.Properties.of().noOcclusion());
    public static final DeferredHolder<Fluid, Fluid> RAW_OIL = FLUIDS.register("raw_oil", Fluid::new);
    private static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "gtceu");
    public static final DeferredHolder<Block, com.gregtechceu.gtceu.api.block.MetaMachineBlock> EV_1A_ENERGY_CONVERTER =
            BLOCKS.registerBlock("ev_1a_energy_converter", com.gregtechceu.gtceu.api.block.MetaMachineBlock::new,
                    BlockBehaviour.Properties.of());
    public static final DeferredHolder<Block, com.gregtechceu.gtceu.api.block.MetaMachineBlock> EV_4A_ENERGY_CONVERTER =
            BLOCKS.registerBlock("ev_4a_energy_converter", com.gregtechceu.gtceu.api.block.MetaMachineBlock::new,
                    BlockBehaviour.Properties.of());
    public static final DeferredHolder<Block, com.gregtechceu.gtceu.api.block.MetaMachineBlock> OPV_4A_ENERGY_CONVERTER =
            BLOCKS.registerBlock("opv_4a_energy_converter", com.gregtechceu.gtceu.api.block.MetaMachineBlock::new,
                    BlockBehaviour.Properties.of());
    public static final DeferredHolder<Block, com.gregtechceu.gtceu.api.block.MetaMachineBlock> LV_MACHINE_HULL =
            BLOCKS.registerBlock("lv_machine_hull", com.gregtechceu.gtceu.api.block.MetaMachineBlock::new,
                    BlockBehaviour.Properties.of());
    /**
     * Each block entity this type makes is null and no block is listed as valid for it, unlike
     * GregTech, whose machine blocks get block entities that hold their machines.
     */
    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>,
            net.minecraft.world.level.block.entity.BlockEntityType<?>> META_MACHINE = BLOCK_ENTITIES.register("meta_machine",
            () -> new net.minecraft.world.level.block.entity.BlockEntityType<>((pos, state) -> null, java.util.Set.of()));

    public GTCEu(final IEventBus modBus) {
        BLOCKS.register(modBus);
        FLUIDS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        modBus.addListener(GTCEu::registerCapabilities);
    }

    private static void registerCapabilities(final net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent event) {
        for (final var block : java.util.List.of(EV_1A_ENERGY_CONVERTER, EV_4A_ENERGY_CONVERTER, OPV_4A_ENERGY_CONVERTER,
                LV_MACHINE_HULL)) {
            com.gregtechceu.gtceu.api.block.IMachineBlock.attachCapabilities(event, block.get());
        }
    }
}
