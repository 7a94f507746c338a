/*
 * Screens structure NBT for a data fixer at version 4. prepareSparseStructure removes the plain
 * block entries from large, mostly plain structures so that only block-entity entries go through
 * the fixer. mergeSparseStructure puts the fixed entries back into the original block order.
 * isNoOpStructure recognizes structures whose content fits narrow whitelists of keys, types and
 * strings. Merging pairs entries by position in the list and checks pos and state, so the fixer's
 * output must keep the retained entries in order.
 */
package brirevik.core.compat;

import java.util.Locale;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public final class GtStructureDataFixPolicy {
    /**
     * These are the allowed top-level keys; prepareSparseStructure also allows GTCEu_DataVersion,
     * but isNoOpStructure does not.
     */
    private static final Set<String> ROOT_KEYS = Set.of(
        "DataVersion", "author", "size", "palette", "blocks", "entities");
    private static final Set<String> STATE_KEYS = Set.of("Name", "Properties");
    private static final Set<String> BLOCK_KEYS = Set.of("pos", "state", "nbt");
    /**
     * Block-entity keys that need only be numeric tags of any width; every other key must be a
     * passing string tag or an empty Items list.
     */
    private static final Set<String> NUMERIC_KEYS = Set.of(
        "x", "y", "z", "LootTableSeed", "keepPacked", "selection_priority",
        "placement_priority");
    /**
     * The keys a jigsaw block entity may carry.
     */
    private static final Set<String> JIGSAW_KEYS = Set.of(
        "id", "x", "y", "z", "name", "target", "pool", "final_state", "joint",
        "selection_priority", "placement_priority");
    /**
     * The keys a chest or barrel block entity may carry; both share this one set.
     */
    private static final Set<String> CHEST_KEYS = Set.of(
        "id", "x", "y", "z", "LootTable", "LootTableSeed", "Items",
        "CustomName", "Lock", "keepPacked");

    private GtStructureDataFixPolicy() {
    }

    public static CompoundTag prepareSparseStructure(
        CompoundTag tag, int fixerVersion
    ) {
        // Any other fixer version returns null, which means no sparse form is produced.
        if (fixerVersion != 4) {
            return null;
        }
        for (String key : tag.getAllKeys()) {
            if (!ROOT_KEYS.contains(key) && !key.equals("GTCEu_DataVersion")) {
                return null;
            }
        }
        // Requires a three-element size list, a non-empty palette, an entities list and at least
        // 128 block entries; any other shape returns null.
        if (!(tag.get("size") instanceof ListTag size) || size.size() != 3
            || !(tag.get("palette") instanceof ListTag palette)
            || palette.isEmpty()
            || !(tag.get("entities") instanceof ListTag)
            || !(tag.get("blocks") instanceof ListTag blocks)
            || blocks.size() < 128) {
            return null;
        }
        int[] bounds = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each dimension must be an IntTag from 1 to 512.
            if (!(size.get(i) instanceof IntTag value)
                || value.getAsInt() <= 0 || value.getAsInt() > 512) {
                return null;
            }
            bounds[i] = value.getAsInt();
        }
        int plain = 0;
        for (Tag value : blocks) {
            // Each block may carry only pos, state and nbt; its state must index into the palette,
            // and its pos must be three ints inside the bounds.
            if (!(value instanceof CompoundTag block)
                || !BLOCK_KEYS.containsAll(block.getAllKeys())
                || !(block.get("state") instanceof IntTag state)
                || state.getAsInt() < 0 || state.getAsInt() >= palette.size()
                || !(block.get("pos") instanceof ListTag pos)
                || pos.size() != 3) {
                return null;
            }
            for (int i = 0; i < 3; i++) {
                if (!(pos.get(i) instanceof IntTag coord)
                    || coord.getAsInt() < 0 || coord.getAsInt() >= bounds[i]) {
                    return null;
                }
            }
            // An nbt value must be a compound; blocks without nbt count as plain.
            if (block.contains("nbt")) {
                if (!(block.get("nbt") instanceof CompoundTag)) {
                    return null;
                }
            } else {
                plain++;
            }
        }
        // Needs at least 128 plain blocks and strictly more plain blocks than nbt blocks; for
        // example, 200 blocks with 100 nbt blocks fails because 100 <= 100, while 99 nbt blocks
        // passes because 101 > 99.
        if (plain < 128 || plain <= blocks.size() - plain) {
            return null;
        }
        CompoundTag reduced = new CompoundTag();
        // Root keys other than blocks are deep-copied, so the fixer can change the reduced tag
        // without touching the original.
        for (String key : tag.getAllKeys()) {
            if (!key.equals("blocks")) {
                reduced.put(key, tag.get(key).copy());
            }
        }
        ListTag retained = new ListTag();
        for (Tag value : blocks) {
            // The cast holds because validation above rejected every entry that is not a compound;
            // nbt blocks keep their original relative order.
            CompoundTag block = (CompoundTag) value;
            if (block.contains("nbt")) {
                retained.add(block.copy());
            }
        }
        reduced.put("blocks", retained);
        return reduced;
    }

    public static CompoundTag mergeSparseStructure(
        CompoundTag original, CompoundTag fixed
    ) {
        // Returns null unless both tags carry a blocks list.
        if (!(original.get("blocks") instanceof ListTag blocks)
            || !(fixed.get("blocks") instanceof ListTag retained)) {
            return null;
        }
        ListTag merged = new ListTag();
        int index = 0;
        for (Tag value : blocks) {
            if (!(value instanceof CompoundTag block)) {
                return null;
            }
            if (!block.contains("nbt")) {
                // Plain blocks are reused from the original as they are, without copying.
                merged.add(block);
            } else {
                // Each nbt block takes the next retained entry in order, and the fixer must not
                // have changed its pos or state; otherwise the merge returns null.
                if (index >= retained.size()
                    || !(retained.get(index++) instanceof CompoundTag updated)
                    || !block.get("pos").equals(updated.get("pos"))
                    || !block.get("state").equals(updated.get("state"))) {
                    return null;
                }
                merged.add(updated);
            }
        }
        // Leftover retained entries mean the two lists are out of step, so the merge returns null.
        if (index != retained.size()) {
            return null;
        }
        CompoundTag result = new CompoundTag();
        // Root keys come from the fixed tag, so root-level changes made by the fixer are kept;
        // blocks is then replaced by the merged list.
        for (String key : fixed.getAllKeys()) {
            result.put(key, fixed.get(key));
        }
        result.put("blocks", merged);
        return result;
    }

    public static boolean isNoOpStructure(
        CompoundTag tag, int fixerVersion
    ) {
        // Requires version 4, only ROOT_KEYS at the root, an empty entities list and a
        // three-element size list.
        if (fixerVersion != 4 || !ROOT_KEYS.containsAll(tag.getAllKeys())
            || !(tag.get("entities") instanceof ListTag entities)
            || !entities.isEmpty()
            || !(tag.get("size") instanceof ListTag size)
            || size.size() != 3) {
            return false;
        }
        int[] bounds = new int[3];
        for (int i = 0; i < 3; i++) {
            if (!(size.get(i) instanceof IntTag value)
                || value.getAsInt() <= 0 || value.getAsInt() > 512) {
                return false;
            }
            bounds[i] = value.getAsInt();
        }
        // DataVersion and author are optional, but each must have the right type when present.
        if (tag.contains("DataVersion")
            && !(tag.get("DataVersion") instanceof IntTag)) {
            return false;
        }
        if (tag.contains("author") && !safeString(tag.get("author"))) {
            return false;
        }
        if (!(tag.get("palette") instanceof ListTag palette)
            || palette.isEmpty()) {
            return false;
        }
        // Each palette entry needs a canonical Name, and any Properties must be a compound whose
        // keys and string values pass safeText.
        for (Tag value : palette) {
            if (!(value instanceof CompoundTag state)
                || !STATE_KEYS.containsAll(state.getAllKeys())
                || !canonicalId(state.get("Name"))) {
                return false;
            }
            if (state.contains("Properties")) {
                if (!(state.get("Properties") instanceof CompoundTag props)) {
                    return false;
                }
                for (String key : props.getAllKeys()) {
                    if (!safeText(key) || !safeString(props.get(key))) {
                        return false;
                    }
                }
            }
        }
        // An empty blocks list passes here, unlike in prepareSparseStructure.
        if (!(tag.get("blocks") instanceof ListTag blocks)) {
            return false;
        }
        for (Tag value : blocks) {
            if (!(value instanceof CompoundTag block)
                || !BLOCK_KEYS.containsAll(block.getAllKeys())
                || !(block.get("state") instanceof IntTag state)
                || state.getAsInt() < 0 || state.getAsInt() >= palette.size()
                || !(block.get("pos") instanceof ListTag pos)
                || pos.size() != 3) {
                return false;
            }
            for (int i = 0; i < 3; i++) {
                if (!(pos.get(i) instanceof IntTag coord)
                    || coord.getAsInt() < 0
                    || coord.getAsInt() >= bounds[i]) {
                    return false;
                }
            }
            // A present nbt value must be a compound that passes safeBlockEntity.
            if (block.contains("nbt")
                && (!(block.get("nbt") instanceof CompoundTag nbt)
                    || !safeBlockEntity(nbt))) {
                return false;
            }
        }
        return true;
    }

    private static boolean safeBlockEntity(CompoundTag nbt) {
        // Only jigsaw, chest and barrel block entities pass, and only with their whitelisted keys.
        if (!canonicalId(nbt.get("id"))) {
            return false;
        }
        boolean jigsaw = nbt.getString("id").equals("minecraft:jigsaw");
        boolean chest = nbt.getString("id").equals("minecraft:chest")
            || nbt.getString("id").equals("minecraft:barrel");
        if (!jigsaw && !chest
            || !(jigsaw ? JIGSAW_KEYS : CHEST_KEYS).containsAll(
                nbt.getAllKeys())) {
            return false;
        }
        for (String key : nbt.getAllKeys()) {
            Tag value = nbt.get(key);
            if (key.equals("Items")) {
                // Items must be an empty list, so a container that holds items fails.
                if (!(value instanceof ListTag items) || !items.isEmpty()) {
                    return false;
                }
            } else if (NUMERIC_KEYS.contains(key)) {
                if (!(value instanceof NumericTag)) {
                    return false;
                }
            } else if (!safeString(value)) {
                return false;
            }
        }
        return true;
    }

    private static boolean canonicalId(Tag value) {
        if (!safeString(value)) {
            return false;
        }
        String id = value.getAsString();
        // Needs a colon after at least one character and a successful tryParse; for example,
        // ":stone" and "stone" both fail.
        return id.indexOf(':') > 0 && ResourceLocation.tryParse(id) != null;
    }

    private static boolean safeString(Tag value) {
        return value instanceof StringTag && safeText(value.getAsString());
    }

    private static boolean safeText(String value) {
        // Rejects text that contains "gt" in any case; for example, "minecraft:chest" passes and
        // "gtceu:casing" fails.
        return !value.toLowerCase(Locale.ROOT).contains("gt");
    }
}
