// Stand-in for Minecraft's Blocks: the vanilla blocks the code and its callers need, registered by id.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers a small subset of vanilla blocks; fire, portal, furnace, chest, cobweb, composter,
 * wheat and campfire are plain Blocks here, not Minecraft's own subclasses, so none of their
 * special behaviour exists.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().replaceable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));

    public static final Block WATER = register("water", new LiquidBlock(net.minecraft.world.level.material.Fluids.WATER,
            BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block FIRE = register("fire", new Block(BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(BlockBehaviour.Properties.of().noOcclusion()));
    public static final Block IRON_ORE = register("iron_ore", new Block(BlockBehaviour.Properties.of().strength(3.0F, 3.0F)));
    public static final Block COAL_ORE = register("coal_ore", new Block(BlockBehaviour.Properties.of().strength(3.0F, 3.0F)));

    public static final Block LAVA = register("lava", new LiquidBlock(net.minecraft.world.level.material.Fluids.LAVA,
            BlockBehaviour.Properties.of().replaceable().noOcclusion()));
    public static final Block CAVE_AIR = register("cave_air", new Block(BlockBehaviour.Properties.of().replaceable().air()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of()));
    public static final Block DEEPSLATE = register("deepslate", new Block(BlockBehaviour.Properties.of()));
    public static final Block FURNACE = register("furnace", new Block(BlockBehaviour.Properties.of()));
    public static final Block CHEST = register("chest", new Block(BlockBehaviour.Properties.of()));
    public static final Block COBWEB = register("cobweb", new Block(BlockBehaviour.Properties.of().noOcclusion()));
    public static final Block COMPOSTER = register("composter", new Block(BlockBehaviour.Properties.of()));
    public static final Block WHEAT = register("wheat", new Block(BlockBehaviour.Properties.of().noOcclusion()));
    /**
     * Minecraft builds these stairs on oak and spruce planks; here both take stone's default state
     * instead.
     */
    public static final Block OAK_STAIRS = register("oak_stairs",
            new StairBlock(Blocks.STONE.defaultBlockState(), BlockBehaviour.Properties.of()));
    public static final Block SPRUCE_STAIRS = register("spruce_stairs",
            new StairBlock(Blocks.STONE.defaultBlockState(), BlockBehaviour.Properties.of()));

    private Blocks() {}

    private static Block register(final String name, final Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    public static final Block CAMPFIRE = register("campfire", new Block(BlockBehaviour.Properties.of().noOcclusion()));

    public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", new Block(BlockBehaviour.Properties.of().strength(3.0F, 3.0F)));
}
