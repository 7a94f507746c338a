/*
 * Remaps structure-template blocks and entities onto native TerraFirmaCraft materials and animals,
 * using a palette profile looked up by id from StructurePaletteAuthority on every call. Each hook
 * first requires the profile to list the level's dimension and, for any change to happen, the
 * level to use a TFCChunkGenerator. Blocks with a rule are replaced by a fixed block, a soil
 * variant found near the surface, or a rock or sand family taken from the chunk's rock data,
 * optionally keeping shape properties and sign text; blocks without a rule may have prefilled
 * contents stripped. Entities with a rule are swapped for a target type after an optional fauna
 * climate check. finalizeProcessing reruns the block translation and then recomputes pipe plant
 * states against a view of the staged blocks, while the static material helpers expose the same
 * block choice for loot and template items.
 */
package brirevik.core.structure;

import com.mojang.serialization.MapCodec;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.dries007.tfc.client.overworld.SolarCalculator;
import net.dries007.tfc.common.blockentities.TickCounterBlockEntity;
import net.dries007.tfc.common.blocks.DecorationBlockHolder;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.plant.PipePlantBlock;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.blocks.wood.TFCLeavesBlock;
import net.dries007.tfc.common.entities.Fauna;
import net.dries007.tfc.util.climate.Climate;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.material.FluidState;
import org.jetbrains.annotations.Nullable;

public final class StructurePaletteProcessor extends StructureProcessor
{
    /**
     * Only the profile id is serialized, under the field "profile"; the profile's rules are
     * fetched again on each call, so the processor itself holds no rule data.
     */
    public static final MapCodec<StructurePaletteProcessor> CODEC = ResourceLocation.CODEC.fieldOf("profile")
        .xmap(StructurePaletteProcessor::new, value -> value.profileId);
    /**
     * Names of block state properties that copyShape may carry from a source block to its
     * replacement; any other property keeps the replacement's default value.
     */
    private static final Set<String> SHAPE_PROPERTIES = Set.of("facing", "half", "shape", "type", "waterlogged", "axis",
        "north", "east", "south", "west", "up", "face", "powered", "snowy", "hinge", "open", "in_wall", "rotation",
        "persistent", "hanging", "candles");
    /**
     * Keys of warnings already logged; warn adds to this concurrent set so each key is logged at
     * most once while the class stays loaded, whichever thread reaches it first.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();
    /**
     * Top-level block entity tags removed from retained blocks under the INTEGRATED_RUIN policy;
     * keys nested deeper inside the tag are not touched.
     */
    private static final Set<String> PREFILLED_CONTENT_KEYS = Set.of(
        "Items", "Inventory", "inventory", "Item", "item",
        "TankContent", "Tanks", "Tank", "Fluid", "fluid", "Fluids", "fluids",
        "InputItems", "OutputItems", "OutputBuffer", "Input", "Output",
        "Recipe", "RecipeId");

    private final ResourceLocation profileId;

    public StructurePaletteProcessor(ResourceLocation profileId)
    {
        this.profileId = profileId;
    }

    ResourceLocation profileId()
    {
        return profileId;
    }

    /**
     * Returns the entity unchanged when there is no rule for its id, the reader is not a server
     * level accessor, the dimension is not in the profile, or the entity lies outside the bounding
     * box. Returns null, dropping the entity, when the generator is not TFC, entities are not
     * being finalized, the rule omits it, or its fauna context is missing or rejects the spot.
     * Unlike the block path, missing context here removes the entity instead of keeping the
     * source.
     */
    @Override
    @Nullable
    public StructureTemplate.StructureEntityInfo processEntity(LevelReader reader, BlockPos origin, StructureTemplate.StructureEntityInfo original,
        StructureTemplate.StructureEntityInfo current, StructurePlaceSettings settings, StructureTemplate template)
    {
        final StructurePaletteAuthority.Profile profile = StructurePaletteAuthority.profile(profileId);
        // An id that fails to parse gives no rule, so such an entity passes through unchanged.
        final ResourceLocation sourceId = ResourceLocation.tryParse(current.nbt.getString("id"));
        final StructurePaletteAuthority.EntityRule rule = sourceId == null ? null : profile.entities().get(sourceId);
        if (rule == null || !(reader instanceof ServerLevelAccessor world) || !profile.dimensions().contains(world.getLevel().dimension().location()))
        {
            return current;
        }

        final BlockPos pos = current.blockPos;
        if (settings.getBoundingBox() != null && !settings.getBoundingBox().isInside(pos))
        {
            return current;
        }
        if (!(world.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator) || !settings.shouldFinalizeEntities())
        {
            warn("animal_spawn_context", "Village animal conversion requires native TFC generation and native spawn finalization; stock omitted");
            return null;
        }
        if (rule.omit())
        {
            return null;
        }
        if (rule.fauna() != null)
        {
            // Shifting by 4 gives chunk coordinates, for example x 37 gives chunk 2 and x -1 gives
            // chunk -1; with EMPTY and false the call returns only a chunk already present and
            // null otherwise.
            final ChunkAccess chunk = reader.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.EMPTY, false);
            final Fauna fauna = Fauna.MANAGER.get(rule.fauna());
            if (chunk == null || ChunkData.get(chunk).status() != ChunkData.Status.FULL || fauna == null)
            {
                warn("animal_fauna_context", "Village livestock lacks its authored native fauna/chunk data; stock omitted");
                return null;
            }
            // The fauna's climate test is fed the chunk data, a random taken from the placement
            // settings for this position, and the hemisphere at this position; a rejection drops
            // the entity silently.
            if (!fauna.climate().isValid(ChunkData.get(chunk), pos, settings.getRandom(pos),
                SolarCalculator.getInNorthernHemisphere(pos, world.getLevel())))
            {
                return null;
            }
        }

        // The new tag starts from just the target id, so every other tag of the source entity,
        // apart from the five copied keys, is discarded.
        final CompoundTag nbt = new CompoundTag();
        nbt.putString("id", rule.target().toString());
        for (String key : Set.of("Rotation", "CustomName", "CustomNameVisible", "PersistenceRequired", "Silent"))
        {
            if (current.nbt.contains(key))
            {
                nbt.put(key, current.nbt.get(key).copy());
            }
        }
        return new StructureTemplate.StructureEntityInfo(current.pos, pos, nbt);
    }

    /**
     * Passes blocks through unchanged on any missing context and sends blocks without a rule to
     * sanitizeRetainedContent. For ruled blocks it picks a replacement, copies shape properties if
     * asked, and builds block entity data from a fresh entity, so the template's own block entity
     * tag is never reused except for copied sign text.
     */
    @Override
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader reader, BlockPos origin, BlockPos pivot,
        StructureTemplate.StructureBlockInfo original, StructureTemplate.StructureBlockInfo current,
        StructurePlaceSettings settings, @Nullable StructureTemplate template)
    {
        final StructurePaletteAuthority.Profile profile = StructurePaletteAuthority.profile(profileId);
        if (!(reader instanceof ServerLevelAccessor world) || !profile.dimensions().contains(world.getLevel().dimension().location()))
        {
            return current;
        }
        final BlockPos pos = current.pos();
        if (settings.getBoundingBox() != null && !settings.getBoundingBox().isInside(pos))
        {
            return current;
        }
        if (!(world.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator))
        {
            warn("non_tfc_generator", "Selected structure palette has no native TFC generator; preserving source geometry/materials");
            return current;
        }

        // Rules are keyed by the source block, so every state of that block shares one rule.
        final StructurePaletteAuthority.Rule rule = profile.rules().get(current.state().getBlock());
        if (rule == null)
        {
            return sanitizeRetainedContent(profile, reader, current);
        }
        final ChunkAccess chunk = reader.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.EMPTY, false);
        if (chunk == null)
        {
            return current;
        }
        final ChunkData data = ChunkData.get(chunk);
        if (data.status() != ChunkData.Status.FULL)
        {
            warn("incomplete_chunk_data", "Selected structure palette has incomplete TFC chunk data; preserving source geometry/materials");
            return current;
        }
        // A temperature threshold below the local value keeps the source block; for example a rule
        // needing an average of 5 at a spot averaging 3.2 leaves the source in place.
        if (rule.averageTemperature() != null && Climate.get(world.getLevel()).getAverageTemperature(reader, pos) < rule.averageTemperature())
        {
            return current;
        }
        if (rule.instantTemperature() != null && Climate.get(world.getLevel()).getInstantTemperature(reader, pos) < rule.instantTemperature())
        {
            return current;
        }

        // Null here means the chunk's rock or sand does not match any family known to material.
        final Block replacement = selectMaterial(rule, profile, chunk, data, pos);
        if (replacement == null)
        {
            warn("unknown_geology", "Selected structure palette has an unauthored rock/sand family; preserving that material");
            return current;
        }
        BlockState state = replacement.defaultBlockState();
        if (rule.preserveShape())
        {
            state = copyShape(current.state(), state);
        }

        // Stays null when the replacement has no block entity, so a ruled block never keeps the
        // template's block entity data.
        CompoundTag nbt = null;
        if (replacement instanceof EntityBlock entityBlock)
        {
            final BlockEntity entity = entityBlock.newBlockEntity(pos, state);
            // The counter is reset before saving, so the written tag carries the reset counter
            // rather than a default.
            if (entity instanceof TickCounterBlockEntity counter)
            {
                counter.resetCounter();
            }
            if (entity != null)
            {
                nbt = entity.saveWithFullMetadata(reader.registryAccess());
            }
        }
        // Sign text and wax state are copied only when both a fresh tag and a template tag exist;
        // the fresh tag supplies every other field.
        if (rule.preserveSignText() && nbt != null && current.nbt() != null)
        {
            for (String key : Set.of("front_text", "back_text", "is_waxed"))
            {
                if (current.nbt().contains(key))
                {
                    nbt.put(key, current.nbt().get(key).copy());
                }
            }
        }
        if (replacement instanceof TFCLeavesBlock)
        {
            // Schedule a tick so placed TFC leaves update their state.
            world.scheduleTick(pos, replacement, 1);
        }
        return new StructureTemplate.StructureBlockInfo(pos, state, nbt);
    }

    /**
     * Acts only under the INTEGRATED_RUIN policy and only on blocks that carry NBT. Blocks in the
     * "create" namespace whose path does not start with "copycat_" get a fresh entity tag, or null
     * when the block creates no entity; all other blocks keep their tag minus the prefilled
     * content keys.
     */
    private static StructureTemplate.StructureBlockInfo sanitizeRetainedContent(StructurePaletteAuthority.Profile profile,
        LevelReader reader, StructureTemplate.StructureBlockInfo current)
    {
        if (profile.contentPolicy() != StructurePaletteAuthority.ContentPolicy.INTEGRATED_RUIN || current.nbt() == null)
        {
            return current;
        }
        final ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(current.state().getBlock());
        if (blockId.getNamespace().equals("create") && !blockId.getPath().startsWith("copycat_"))
        {
            // Create blocks (except copycats) get fresh block entity data instead of the template's NBT,
            // dropping any prefilled contents.
            if (current.state().getBlock() instanceof EntityBlock entityBlock)
            {
                final BlockEntity entity = entityBlock.newBlockEntity(current.pos(), current.state());
                final CompoundTag fresh = entity == null ? null : entity.saveWithFullMetadata(reader.registryAccess());
                return new StructureTemplate.StructureBlockInfo(current.pos(), current.state(), fresh);
            }
            return new StructureTemplate.StructureBlockInfo(current.pos(), current.state(), null);
        }
        // Works on a copy so the template's stored tag is left untouched.
        final CompoundTag cleaned = current.nbt().copy();
        for (String key : PREFILLED_CONTENT_KEYS)
        {
            cleaned.remove(key);
        }
        // Returns the original info when no key was removed, avoiding a new object for blocks that
        // had no prefilled content.
        return cleaned.equals(current.nbt()) ? current
            : new StructureTemplate.StructureBlockInfo(current.pos(), current.state(), cleaned);
    }

    /**
     * Translates every processed block, then recomputes the states of pipe plants from the staged
     * structure blocks and the surrounding world.
     */
    @Override
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor world,
        BlockPos origin, BlockPos pivot, List<StructureTemplate.StructureBlockInfo> original,
        List<StructureTemplate.StructureBlockInfo> processed, StructurePlaceSettings settings)
    {
        // Same dimension and generator guard as process; outside it the list is returned as given.
        if (!StructurePaletteAuthority.profile(profileId).dimensions().contains(world.getLevel().dimension().location())
            || !(world.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator))
        {
            return processed;
        }
        final ArrayList<StructureTemplate.StructureBlockInfo> translated = new ArrayList<>(processed.size());
        for (StructureTemplate.StructureBlockInfo info : processed)
        {
            // The already processed entry is passed as both original and current with no template;
            // entries that come back null are removed from the list.
            final StructureTemplate.StructureBlockInfo value = process(world, origin, pivot, info, info, settings, null);
            if (value != null)
            {
                translated.add(value);
            }
        }
        // Without any pipe plant no state needs recomputing, so the translated list is returned
        // directly.
        if (translated.stream().noneMatch(info -> info.state().getBlock() instanceof PipePlantBlock))
        {
            return translated;
        }
        // If two entries share a position, the later one wins in this map.
        final Map<BlockPos, BlockState> staged = new HashMap<>();
        for (StructureTemplate.StructureBlockInfo info : translated)
        {
            staged.put(info.pos(), info.state());
        }
        // Read-only view for placement checks: staged structure states first, then whatever chunk
        // is already present, and air where none is present; it reports no block entities.
        final BlockGetter view = new BlockGetter()
        {
            @Override public BlockState getBlockState(BlockPos pos)
            {
                final BlockState state = staged.get(pos);
                if (state != null)
                {
                    return state;
                }
                final ChunkAccess chunk = world.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.EMPTY, false);
                return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
            }

            @Override public FluidState getFluidState(BlockPos pos)
            {
                return getBlockState(pos).getFluidState();
            }

            @Override public int getHeight()
            {
                return world.getHeight();
            }

            @Override public int getMinBuildHeight()
            {
                return world.getMinBuildHeight();
            }

            @Override public BlockEntity getBlockEntity(BlockPos pos)
            {
                return null;
            }
        };
        final ArrayList<StructureTemplate.StructureBlockInfo> result = new ArrayList<>(translated.size());
        for (StructureTemplate.StructureBlockInfo info : translated)
        {
            // Only pipe plants inside the bounding box are recomputed, or every one when the
            // settings have no box; others are kept as translated.
            if (info.state().getBlock() instanceof PipePlantBlock plant
                && (settings.getBoundingBox() == null || settings.getBoundingBox().isInside(info.pos())))
            {
                // The placement state is in world orientation; undo the template's rotation and mirror.
                final BlockState state = plant.getStateForPlacement(view, info.pos())
                    .rotate(inverse(settings.getRotation()))
                    .mirror(settings.getMirror());
                result.add(new StructureTemplate.StructureBlockInfo(info.pos(), state, info.nbt()));
                // A tick is scheduled so the placed plant updates once it is in the world.
                world.scheduleTick(info.pos(), plant, 1);
            }
            else
            {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Undoes a quarter turn, for example CLOCKWISE_90 gives COUNTERCLOCKWISE_90; NONE and
     * CLOCKWISE_180 are their own inverse and return unchanged.
     */
    private static Rotation inverse(Rotation rotation)
    {
        return switch (rotation)
        {
            case CLOCKWISE_90 -> Rotation.COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.CLOCKWISE_90;
            default -> rotation;
        };
    }

    /**
     * A ServerLevel serves as both the reader and the level.
     */
    public static Block materialForLoot(ResourceLocation id, ServerLevel world, BlockPos pos, Block source)
    {
        return materialForNewItem(id, world, world, pos, source);
    }

    public static Block materialForTemplateItem(ResourceLocation id, ServerLevelAccessor world, BlockPos pos, Block source)
    {
        return materialForNewItem(id, world, world.getLevel(), pos, source);
    }

    /**
     * Follows the same checks and material choice as process but returns the source block instead
     * of null, so callers always get a usable block. The profile comes from the given id rather
     * than an instance field.
     */
    private static Block materialForNewItem(ResourceLocation id, LevelReader reader, ServerLevel world, BlockPos pos, Block source)
    {
        final StructurePaletteAuthority.Profile profile = StructurePaletteAuthority.profile(id);
        final StructurePaletteAuthority.Rule rule = profile.rules().get(source);
        if (rule == null || !profile.dimensions().contains(world.dimension().location())
            || !(world.getChunkSource().getGenerator() instanceof TFCChunkGenerator))
        {
            return source;
        }
        final ChunkAccess chunk = reader.getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.EMPTY, false);
        // ChunkData.get is called again below rather than kept from this check.
        if (chunk == null || ChunkData.get(chunk).status() != ChunkData.Status.FULL)
        {
            warn("item_chunk_context", "Contextual structure item lacks native chunk data; preserving source material");
            return source;
        }
        if (rule.averageTemperature() != null && Climate.get(world).getAverageTemperature(reader, pos) < rule.averageTemperature())
        {
            return source;
        }
        if (rule.instantTemperature() != null && Climate.get(world).getInstantTemperature(reader, pos) < rule.instantTemperature())
        {
            return source;
        }
        final Block replacement = selectMaterial(rule, profile, chunk, ChunkData.get(chunk), pos);
        if (replacement == null)
        {
            warn("item_geology", "Contextual structure item has an unauthored rock/sand family; preserving source material");
            return source;
        }
        return replacement;
    }

    /**
     * FIXED returns the rule's block and SOIL picks a soil variant found near the surface. Any
     * other kind reads rock settings either at the exact position or at the surface column,
     * depending on the profile's geologyAtDepth flag, and passes them to material.
     */
    private static Block selectMaterial(StructurePaletteAuthority.Rule rule, StructurePaletteAuthority.Profile profile,
        ChunkAccess chunk, ChunkData data, BlockPos pos)
    {
        if (rule.kind() == StructurePaletteAuthority.Kind.FIXED)
        {
            return rule.fixed();
        }
        if (rule.kind() == StructurePaletteAuthority.Kind.SOIL)
        {
            return soilAt(chunk, data, pos, profile.fallbackSoil()).getBlock(rule.soil()).get();
        }
        // Surface rock uses only x and z, so every height in one column gets the same family.
        final RockSettings geology = profile.geologyAtDepth() ? data.getRockData().getRock(pos) : data.getRockData().getSurfaceRock(pos.getX(), pos.getZ());
        return material(rule, geology);
    }

    /**
     * Finds the rock family by comparing each Rock's raw block with the geology's raw block by
     * identity, and the sand family by comparing each sand colour's block with the geology's sand;
     * no match, or a kind other than SAND, ROCK or SANDSTONE, gives null.
     */
    @Nullable
    private static Block material(StructurePaletteAuthority.Rule rule, RockSettings geology)
    {
        if (rule.kind() == StructurePaletteAuthority.Kind.SAND)
        {
            // SAND needs no family lookup; the geology's own sand block is returned.
            return geology.sand();
        }
        if (rule.kind() == StructurePaletteAuthority.Kind.ROCK)
        {
            for (Rock rock : Rock.VALUES)
            {
                if (rock.getBlock(Rock.BlockType.RAW).get() != geology.raw())
                {
                    continue;
                }
                return switch (rule.shape())
                {
                    case BLOCK -> rock.getBlock(rule.rock()).get();
                    case SLAB -> rock.getSlab(rule.rock()).get();
                    case STAIR -> rock.getStair(rule.rock()).get();
                    case WALL -> rock.getWall(rule.rock()).get();
                };
            }
        }
        else if (rule.kind() == StructurePaletteAuthority.Kind.SANDSTONE)
        {
            for (SandBlockType sand : SandBlockType.values())
            {
                if (TFCBlocks.SAND.get(sand).get() != geology.sand())
                {
                    continue;
                }
                // Full sandstone blocks come from SANDSTONE, while slabs, stairs and walls come
                // from the decoration holders.
                if (rule.shape() == StructurePaletteAuthority.Shape.BLOCK)
                {
                    return TFCBlocks.SANDSTONE.get(sand).get(rule.sandstone()).get();
                }
                final DecorationBlockHolder decorations = TFCBlocks.SANDSTONE_DECORATIONS.get(sand).get(rule.sandstone());
                return switch (rule.shape())
                {
                    case SLAB -> decorations.slab().get();
                    case STAIR -> decorations.stair().get();
                    case WALL -> decorations.wall().get();
                    // BLOCK returns above, so this branch is reached only by a shape outside the
                    // four handled ones.
                    default -> throw new IllegalStateException("Unexpected sandstone shape");
                };
            }
        }
        return null;
    }

    /**
     * Finds the soil variant by scanning the column from two blocks above the recorded surface
     * height down to twelve below, at most 15 blocks, clamped to the chunk's build limits, and
     * returns the first soil block found or the fallback. The index is row-major within the chunk:
     * x 37 and z -3 give (13 * 16) + 5 = 213.
     */
    private static SoilBlockType.Variant soilAt(ChunkAccess chunk, ChunkData data, BlockPos pos, SoilBlockType.Variant fallback)
    {
        final int index = (pos.getZ() & 15) * 16 + (pos.getX() & 15);
        final int surface = data.getRockData().getSurfaceHeight()[index];
        final BlockPos.MutableBlockPos sample = new BlockPos.MutableBlockPos(pos.getX(), surface + 2, pos.getZ());
        for (int y = Math.min(surface + 2, chunk.getMaxBuildHeight() - 1); y >= Math.max(surface - 12, chunk.getMinBuildHeight()); y--)
        {
            sample.setY(y);
            final Block block = chunk.getBlockState(sample).getBlock();
            final SoilBlockType.Variant found = SoilIndex.VARIANTS.get(block);
            if (found != null)
            {
                return found;
            }
        }
        return fallback;
    }

    private static final class SoilIndex
    {
        /**
         * The map is built on the first read of this holder class, and the copy makes it
         * immutable.
         */
        static final Map<Block, SoilBlockType.Variant> VARIANTS = build();

        /**
         * Maps each soil block of every variant and every listed soil type back to its variant; if
         * one block appeared twice, the later entry would replace the earlier.
         */
        private static Map<Block, SoilBlockType.Variant> build()
        {
            final IdentityHashMap<Block, SoilBlockType.Variant> result = new IdentityHashMap<>();
            for (SoilBlockType.Variant variant : SoilBlockType.Variant.values())
            {
                for (SoilBlockType type : IndexedSoils.SOILS)
                {
                    result.put(variant.getBlock(type).get(), variant);
                }
            }
            return Map.copyOf(result);
        }
    }

    private static final class IndexedSoils
    {
        /**
         * Soil types whose blocks soilAt recognises; a soil type not listed here is never found by
         * the scan.
         */
        static final SoilBlockType[] SOILS = {
            SoilBlockType.DIRT, SoilBlockType.GRASS, SoilBlockType.DUFF, SoilBlockType.GRASS_PATH,
            SoilBlockType.CLAY, SoilBlockType.CLAY_GRASS, SoilBlockType.CLAY_DUFF,
            SoilBlockType.FARMLAND, SoilBlockType.ROOTED_DIRT, SoilBlockType.COARSE_DIRT, SoilBlockType.MUD
        };
    }

    /**
     * Walks the source state's properties and copies each whitelisted one onto the target property
     * of the same name. If the target lacks "half" it tries "part", and the whitelist is checked
     * against the source name, so "half" still passes. Properties missing on the target are
     * skipped.
     */
    private static BlockState copyShape(BlockState source, BlockState target)
    {
        for (Map.Entry<Property<?>, Comparable<?>> entry : source.getValues().entrySet())
        {
            final String name = entry.getKey().getName();
            Property<?> property = target.getBlock().getStateDefinition().getProperty(name);
            if (property == null && name.equals("half"))
            {
                property = target.getBlock().getStateDefinition().getProperty("part");
            }
            if (property != null && SHAPE_PROPERTIES.contains(name))
            {
                target = copyProperty(source, entry.getKey(), target, property);
            }
        }
        return target;
    }

    /**
     * Copies through the value's string name, so properties of different types can match: facing
     * north becomes "north" and is parsed by the target property. A value the target does not
     * accept leaves the target unchanged.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <S extends Comparable<S>, T extends Comparable<T>> BlockState copyProperty(BlockState source,
        Property<S> sourceProperty, BlockState target,
        Property<T> targetProperty)
    {
        final Optional<T> value = targetProperty.getValue(sourceProperty.getName(source.getValue(sourceProperty)));
        return value.isPresent() ? target.setValue(targetProperty, value.get()) : target;
    }

    /**
     * Logs only the first message for each key; later calls with the same key do nothing.
     */
    private static void warn(String key, String message)
    {
        if (WARNED.add(key))
        {
            Createch2Core.LOGGER.warn("[Createch 2 Core] {}", message);
        }
    }

    /**
     * The type is read from StructurePaletteAuthority.PALETTE each time it is requested.
     */
    @Override
    protected StructureProcessorType<?> getType()
    {
        return StructurePaletteAuthority.PALETTE.get();
    }
}
