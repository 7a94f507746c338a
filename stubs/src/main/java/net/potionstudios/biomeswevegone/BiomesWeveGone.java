// Stand-in for Oh The Biomes We've Gone's mod class: registers its saplings used here.
package net.potionstudios.biomeswevegone;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * A plain block here, unlike the mod's aspen sapling, which grows into a tree.
 */
public final class BiomesWeveGone {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("biomeswevegone");
    public static final DeferredHolder<Block, Block> ASPEN_SAPLING =
            BLOCKS.registerSimpleBlock("aspen_sapling", BlockBehaviour.Properties.of().noOcclusion());

    public BiomesWeveGone(final IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
