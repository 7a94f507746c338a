// Stand-in for Minecraft's BuiltInRegistries: the game's static registries, empty until the host or mods fill them.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** The registry of registries: each registry below is registered in it under its key's id. */
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final net.minecraft.core.DefaultedRegistry<Block> BLOCK = createDefaulted(Registries.BLOCK, "air");
    public static final net.minecraft.core.DefaultedRegistry<Item> ITEM = createDefaulted(Registries.ITEM, "air");
    public static final net.minecraft.core.DefaultedRegistry<Fluid> FLUID = createDefaulted(Registries.FLUID, "empty");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);
    public static final Registry<Feature<?>> FEATURE = create(Registries.FEATURE);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = create(Registries.STRUCTURE_TYPE);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = create(Registries.STRUCTURE_PIECE);
    public static final Registry<net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType<?>>
            STRUCTURE_PROCESSOR = create(Registries.STRUCTURE_PROCESSOR);
    /**
     * A plain registry here, unlike the game, whose entity type registry is a defaulted one that
     * falls back to the pig.
     */
    public static final Registry<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    /**
     * Plain here too, while the game's villager profession registry is defaulted to none.
     */
    public static final Registry<net.minecraft.world.entity.npc.VillagerProfession> VILLAGER_PROFESSION =
            create(Registries.VILLAGER_PROFESSION);
    public static final Registry<net.minecraft.world.entity.ai.village.poi.PoiType> POINT_OF_INTEREST_TYPE =
            create(Registries.POINT_OF_INTEREST_TYPE);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(final ResourceKey<? extends Registry<T>> key) {
        final MappedRegistry<T> registry = new MappedRegistry<>(key);
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    private static <T> net.minecraft.core.DefaultedRegistry<T> createDefaulted(
            final ResourceKey<? extends Registry<T>> key, final String defaultKey) {
        final var registry = new net.minecraft.core.DefaultedMappedRegistry<T>(
                ResourceLocation.withDefaultNamespace(defaultKey), key);
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    /** Data-driven in the game; here a registry the host's server reaches like the others. */
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT);
}
