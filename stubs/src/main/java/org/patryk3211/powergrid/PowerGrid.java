// Stand-in for Power Grid's mod class: registers its blocks and the heavy wire connector item used here.
package org.patryk3211.powergrid;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.patryk3211.powergrid.electricity.deviceconnector.DeviceConnectorBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerCoreBlock;

public final class PowerGrid {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("powergrid");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("powergrid");
    public static final DeferredHolder<Block, TransformerCoreBlock> TRANSFORMER_CORE =
            BLOCKS.registerBlock("transformer_core", TransformerCoreBlock::new, BlockBehaviour.Properties.of());
    public static final DeferredHolder<Block, DeviceConnectorBlock> DEVICE_CONNECTOR =
            BLOCKS.registerBlock("device_connector", DeviceConnectorBlock::new, BlockBehaviour.Properties.of());
    public static final DeferredHolder<Item, Item> HEAVY_WIRE_CONNECTOR =
            ITEMS.register("heavy_wire_connector", () -> new Item(new Item.Properties()));

    public static void init() {
        org.patryk3211.powergrid.electricity.sim.solver.NativeMNA.tryLoad();
    }

    public PowerGrid(final IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
