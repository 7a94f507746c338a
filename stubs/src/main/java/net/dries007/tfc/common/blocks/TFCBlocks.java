// Stand-in for TFC's TFCBlocks: the TFC blocks the mod names, registered on first use.
package net.dries007.tfc.common.blocks;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class TFCBlocks {
    public static final Supplier<Block> SEA_ICE = block("sea_ice");
    public static final Supplier<Block> SPRING_WATER = block("spring_water");

    // The blocks registered through TFC's mod bus (with their items in TFCItems): rocks, soils, sands, sandstones
    // and the composter, under TFC's ids (rock/bricks/granite, rock/bricks/granite_stairs, dirt/loam, sand/brown,
    // raw_sandstone/brown...).
    public static final net.neoforged.neoforge.registries.DeferredRegister.Blocks BLOCKS =
            net.neoforged.neoforge.registries.DeferredRegister.createBlocks("tfc");
    public static final java.util.Map<net.dries007.tfc.common.blocks.rock.Rock,
            java.util.Map<net.dries007.tfc.common.blocks.rock.Rock.BlockType,
                    net.neoforged.neoforge.registries.DeferredBlock<Block>>> ROCK_BLOCKS = new java.util.EnumMap<>(
            net.dries007.tfc.common.blocks.rock.Rock.class);
    public static final java.util.Map<net.dries007.tfc.common.blocks.rock.Rock,
            java.util.Map<net.dries007.tfc.common.blocks.rock.Rock.BlockType, DecorationBlockHolder>> ROCK_DECORATIONS =
            new java.util.EnumMap<>(net.dries007.tfc.common.blocks.rock.Rock.class);
    public static final java.util.Map<net.dries007.tfc.common.blocks.soil.SoilBlockType,
            java.util.Map<net.dries007.tfc.common.blocks.soil.SoilBlockType.Variant,
                    net.neoforged.neoforge.registries.DeferredBlock<Block>>> SOIL = new java.util.EnumMap<>(
            net.dries007.tfc.common.blocks.soil.SoilBlockType.class);
    public static final java.util.Map<net.dries007.tfc.common.blocks.soil.SandBlockType,
            net.neoforged.neoforge.registries.DeferredBlock<Block>> SAND = new java.util.EnumMap<>(
            net.dries007.tfc.common.blocks.soil.SandBlockType.class);
    public static final java.util.Map<net.dries007.tfc.common.blocks.soil.SandBlockType,
            java.util.Map<SandstoneBlockType, net.neoforged.neoforge.registries.DeferredBlock<Block>>> SANDSTONE =
            new java.util.EnumMap<>(net.dries007.tfc.common.blocks.soil.SandBlockType.class);
    public static final java.util.Map<net.dries007.tfc.common.blocks.soil.SandBlockType,
            java.util.Map<SandstoneBlockType, DecorationBlockHolder>> SANDSTONE_DECORATIONS =
            new java.util.EnumMap<>(net.dries007.tfc.common.blocks.soil.SandBlockType.class);
    public static final net.neoforged.neoforge.registries.DeferredBlock<Block> COMPOSTER = withItem("composter");
    public static final net.neoforged.neoforge.registries.DeferredBlock<Block> COPPER_BLOCK = withItem("metal/block/copper");

    static {
        for (final var rock : net.dries007.tfc.common.blocks.rock.Rock.values()) {
            final String name = rock.name().toLowerCase(java.util.Locale.ROOT);
            for (final var type : net.dries007.tfc.common.blocks.rock.Rock.BlockType.values()) {
                final String path = "rock/" + type.name().toLowerCase(java.util.Locale.ROOT) + "/" + name;
                ROCK_BLOCKS.computeIfAbsent(rock, key -> new java.util.EnumMap<>(
                        net.dries007.tfc.common.blocks.rock.Rock.BlockType.class)).put(type, withItem(path));
                if (type.hasVariants()) {
                    ROCK_DECORATIONS.computeIfAbsent(rock, key -> new java.util.EnumMap<>(
                            net.dries007.tfc.common.blocks.rock.Rock.BlockType.class)).put(type, decorations(path));
                }
            }
        }
        for (final var type : net.dries007.tfc.common.blocks.soil.SoilBlockType.values()) {
            for (final var variant : net.dries007.tfc.common.blocks.soil.SoilBlockType.Variant.values()) {
                SOIL.computeIfAbsent(type, key -> new java.util.EnumMap<>(
                        net.dries007.tfc.common.blocks.soil.SoilBlockType.Variant.class)).put(variant, withItem(
                        type.name().toLowerCase(java.util.Locale.ROOT) + "/" + variant.name().toLowerCase(java.util.Locale.ROOT)));
            }
        }
        for (final var sand : net.dries007.tfc.common.blocks.soil.SandBlockType.values()) {
            final String colour = sand.name().toLowerCase(java.util.Locale.ROOT);
            SAND.put(sand, withItem("sand/" + colour));
            for (final var type : SandstoneBlockType.values()) {
                final String path = type.name().toLowerCase(java.util.Locale.ROOT) + "_sandstone/" + colour;
                SANDSTONE.computeIfAbsent(sand, key -> new java.util.EnumMap<>(SandstoneBlockType.class)).put(type, withItem(path));
                SANDSTONE_DECORATIONS.computeIfAbsent(sand, key -> new java.util.EnumMap<>(SandstoneBlockType.class))
                        .put(type, decorations(path));
            }
        }
    }

    private TFCBlocks() {
    }

    private static net.neoforged.neoforge.registries.DeferredBlock<Block> withItem(final String path) {
        final net.neoforged.neoforge.registries.DeferredBlock<Block> block =
                BLOCKS.register(path, () -> new Block(BlockBehaviour.Properties.of()));
        net.dries007.tfc.common.items.TFCItems.ITEMS.registerSimpleBlockItem(block);
        return block;
    }

    private static DecorationBlockHolder decorations(final String path) {
        final var slab = BLOCKS.register(path + "_slab",
                () -> new net.minecraft.world.level.block.SlabBlock(BlockBehaviour.Properties.of()));
        final var stair = BLOCKS.register(path + "_stairs", () -> new net.minecraft.world.level.block.StairBlock(
                net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), BlockBehaviour.Properties.of()));
        final var wall = BLOCKS.register(path + "_wall",
                () -> new net.minecraft.world.level.block.WallBlock(BlockBehaviour.Properties.of()));
        net.dries007.tfc.common.items.TFCItems.ITEMS.registerSimpleBlockItem(slab);
        net.dries007.tfc.common.items.TFCItems.ITEMS.registerSimpleBlockItem(stair);
        net.dries007.tfc.common.items.TFCItems.ITEMS.registerSimpleBlockItem(wall);
        return new DecorationBlockHolder(slab, stair, wall);
    }

    private static Supplier<Block> block(final String name) {
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tfc", name);
        // On each get, this looks up the id in the built-in block registry and, if the id is
        // absent, registers a plain Block there. The lock makes concurrent first calls register
        // only once. TFC instead registers these blocks at startup through its deferred register.
        return () -> {
            synchronized (TFCBlocks.class) {
                final Block present = BuiltInRegistries.BLOCK.getOptional(id).orElse(null);
                return present != null ? present : Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
            }
        };
    }
}
