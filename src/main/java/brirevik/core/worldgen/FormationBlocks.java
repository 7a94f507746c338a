/*
 * Declares five formation blocks, each with a block item in the createch2core namespace, and maps
 * three regions_unexplored ids onto them. Fields are built in textual order, and the static block
 * then adds the items and aliases. The first call to register runs that initialisation before both
 * deferred registers are bound to the mod event bus.
 */
package brirevik.core.worldgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Redstone formation blocks and their items, with aliases for legacy regions_unexplored ids. */
public final class FormationBlocks {
    private static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("createch2core");
    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("createch2core");

    static final DeferredBlock<Block> RAW = BLOCKS.registerSimpleBlock(
            "raw_redstone_formation", BlockBehaviour.Properties.of()
                    .strength(1.5f, 6f).sound(SoundType.STONE).requiresCorrectToolForDrops());
    private static final DeferredBlock<AmethystClusterBlock> BUD =
            crystal("redstone_bud", 7, 3, 7);
    private static final DeferredBlock<AmethystClusterBlock> BULB =
            crystal("redstone_bulb", 12, 2, 9);
    static final DeferredBlock<PointedFormationBlock> POINT =
            BLOCKS.registerBlock("pointed_redstone", PointedFormationBlock::new,
                    BlockBehaviour.Properties.of().strength(1.5f).noOcclusion()
                            .sound(SoundType.DRIPSTONE_BLOCK));
    private static final DeferredBlock<AmethystClusterBlock> PRISM =
            crystal("prismatic_crystal", 12, 2, 10);

    static {
        // These reads work only because static initialisers run in textual order; moving this
        // block above the fields would pass holders that are not yet assigned.
        ITEMS.registerSimpleBlockItem(RAW);
        ITEMS.registerSimpleBlockItem(BUD);
        ITEMS.registerSimpleBlockItem(BULB);
        ITEMS.registerSimpleBlockItem(POINT);
        ITEMS.registerSimpleBlockItem(PRISM);
        // The old raw_redstone_block path maps to the renamed raw_redstone_formation, while bud
        // and bulb keep their paths and change only their namespace.
        alias("raw_redstone_block", "raw_redstone_formation");
        alias("redstone_bud", "redstone_bud");
        alias("redstone_bulb", "redstone_bulb");
    }

    private FormationBlocks() {}

    /**
     * Builds a cluster block whose shape comes from height and offset and whose light level is the
     * same in every state; for example, the bud is 7 high, offset 3, and emits light 7.
     */
    private static DeferredBlock<AmethystClusterBlock> crystal(
            String name, int height, int offset, int light) {
        return BLOCKS.register(name, () -> new AmethystClusterBlock(
                height, offset, BlockBehaviour.Properties.of().strength(1f).noOcclusion()
                        .sound(SoundType.AMETHYST_CLUSTER).lightLevel(state -> light)));
    }

    /**
     * Adds the same old-to-new mapping to both registries, so a regions_unexplored id resolves to
     * the createch2core block and to its item.
     */
    private static void alias(String old, String target) {
        var from = ResourceLocation.fromNamespaceAndPath(
                "regions_unexplored", old);
        var to = ResourceLocation.fromNamespaceAndPath(
                "createch2core", target);
        BLOCKS.addAlias(from, to);
        ITEMS.addAlias(from, to);
    }

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
    }
}
