/*
 * Keeps mineshaft piece NBT from depending on numeric block state IDs alone. Before writing, save
 * stores a named block state compound beside each numeric ID field, both in the piece and in its
 * four selector compounds. On reading, pieceStateId and selector turn that named state back into
 * the current runtime ID. When no named copy exists they fall back to the stored number. An
 * unknown ID on save, or an unregistered block on load, throws IllegalStateException.
 */
package brirevik.core.structure;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class MineshaftSavedStates
{
    /**
     * Top-level integer fields of a piece tag that hold block state IDs.
     */
    private static final Set<String> FIELDS = Set.of("mainBlockId", "supportBlockId", "slabBlockId", "gravelBlockId",
            "stoneWallBlockId", "stoneSlabBlockId", "trapdoorBlockId", "smallLegBlockId");
    /**
     * Nested compounds, each with a defaultBlockStateId and an entries list of entryBlockStateId
     * values.
     */
    private static final Set<String> SELECTORS = Set.of("mainSelector", "floorSelector", "brickSelector", "legSelector");

    private MineshaftSavedStates() {}

    /**
     * Keys outside FIELDS return vanillaId unchanged, so every read can be routed through here.
     */
    public static int pieceStateId(CompoundTag tag, String key, int vanillaId)
    {
        return FIELDS.contains(key) ? stateId(tag, key, vanillaId) : vanillaId;
    }

    /**
     * Keys outside SELECTORS return the same tag object. Otherwise a copy is edited so the
     * caller's tag keeps its saved numbers.
     */
    public static CompoundTag selector(CompoundTag tag, String key)
    {
        if (!SELECTORS.contains(key))
            return tag;
        CompoundTag result = tag.copy();
        result.putInt("defaultBlockStateId", stateId(result, "defaultBlockStateId", result.getInt("defaultBlockStateId")));
        for (Tag entryTag : result.getList("entries", Tag.TAG_COMPOUND))
        {
            CompoundTag entry = (CompoundTag) entryTag;
            entry.putInt("entryBlockStateId", stateId(entry, "entryBlockStateId", entry.getInt("entryBlockStateId")));
        }
        return result;
    }

    public static void save(CompoundTag tag)
    {
        for (String key : FIELDS)
            saveState(tag, key);
        for (String key : SELECTORS)
        {
            // A missing selector yields a detached empty compound, so nothing is written for it.
            CompoundTag selector = tag.getCompound(key);
            saveState(selector, "defaultBlockStateId");
            for (Tag entryTag : selector.getList("entries", Tag.TAG_COMPOUND))
                saveState((CompoundTag) entryTag, "entryBlockStateId");
        }
    }

    private static String namedKey(String key)
    {
        return "brirevik:" + key + "_state";
    }

    private static void saveState(CompoundTag tag, String key)
    {
        // Any numeric tag type counts; a missing field is skipped.
        if (!tag.contains(key, Tag.TAG_ANY_NUMERIC))
            return;
        BlockState state = Block.BLOCK_STATE_REGISTRY.byId(tag.getInt(key));
        if (state == null)
            throw new IllegalStateException("Cannot save unknown mineshaft block state ID for " + key);
        // The numeric ID stays in place, and the named copy is added alongside it under the
        // prefixed key.
        tag.put(namedKey(key), NbtUtils.writeBlockState(state));
    }

    private static int stateId(CompoundTag tag, String key, int vanillaId)
    {
        if (!tag.contains(namedKey(key), Tag.TAG_COMPOUND))
            return vanillaId;
        CompoundTag state = tag.getCompound(namedKey(key));
        ResourceLocation blockId = ResourceLocation.tryParse(state.getString("Name"));
        // tryParse returns null for a malformed name, and that case also throws here.
        if (blockId == null || !BuiltInRegistries.BLOCK.containsKey(blockId))
            throw new IllegalStateException("Saved mineshaft material is unavailable: " + state.getString("Name")
                    + "; restore the required content instead of substituting an unrelated runtime ID");
        // readBlockState restores the block and its properties, and the ID is looked up in this
        // runtime's registry. That ID can differ from the number stored in the tag.
        return Block.BLOCK_STATE_REGISTRY.getId(NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), state));
    }
}
