/*
 * Post-processes ancient city template placement for the ancient_city palette profile. finish
 * compares the block list from before the native processors ran with the list they produced. Any
 * position that held a furnace beforehand gets its original furnace state and block-entity tag
 * back, with deepslate items swapped for a palette material. Every other entry passes through in
 * its processed order.
 */
package brirevik.core.structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public final class AncientCityPalette {
    public static final ResourceLocation PROFILE =
            ResourceLocation.fromNamespaceAndPath("brirevik", "ancient_city");

    private AncientCityPalette() {
    }

    public static List<StructureTemplate.StructureBlockInfo> finish(
            ServerLevelAccessor world,
            List<StructureTemplate.StructureBlockInfo> beforeNative,
            List<StructureTemplate.StructureBlockInfo> afterNative,
            StructurePlaceSettings settings) {
        // Returns the processed list untouched unless this is a world-generation level, the
        // profile is selected for these settings, and the level is in native-ecology-only mode.
        if (!(world instanceof WorldGenLevel generation)
                || !StructurePaletteAuthority.selected(PROFILE, settings)
                || !StructurePaletteAuthority.nativeEcologyOnly(PROFILE, generation)) {
            return afterNative;
        }
        var furnaces = new HashMap<BlockPos, StructureTemplate.StructureBlockInfo>();
        // Furnaces outside the bounding box are ignored; a null box counts every furnace.
        for (var info : beforeNative) {
            if (info.state().is(Blocks.FURNACE)
                    && (settings.getBoundingBox() == null
                            || settings.getBoundingBox().isInside(info.pos()))) {
                furnaces.put(info.pos(), info);
            }
        }
        if (furnaces.isEmpty()) return afterNative;
        var result = new ArrayList<StructureTemplate.StructureBlockInfo>(afterNative.size());
        // Furnace entries that the native processors dropped are not restored, since only
        // positions still present in afterNative are visited.
        for (var info : afterNative) {
            var source = furnaces.get(info.pos());
            if (source == null) {
                result.add(info);
                continue;
            }
            // Copied so the rewrites below do not alter the tag held by the beforeNative entry.
            CompoundTag nbt = source.nbt() == null ? null : source.nbt().copy();
            if (nbt != null) {
                ListTag items = nbt.getList("Items", CompoundTag.TAG_COMPOUND);
                for (int i = 0; i < items.size(); i++) {
                    var item = items.getCompound(i);
                    if (item.getString("id").equals("minecraft:deepslate")) {
                        Block material = StructurePaletteProcessor.materialForTemplateItem(
                                PROFILE, world, source.pos(), Blocks.DEEPSLATE);
                        item.putString("id", BuiltInRegistries.ITEM
                                .getKey(material.asItem()).toString());
                        // Scales the count from a 64-item stack to the material's limit and clamps
                        // it to 1..limit. For example, 32 with limit 16 gives 8, and 1 with limit
                        // 16 gives 0, which is raised to 1. Counts of zero or below are left as
                        // they are.
                        int limit = new ItemStack(material).getMaxStackSize();
                        int count = item.getInt("count");
                        if (count > 0) {
                            item.putInt("count", Math.max(1,
                                    Math.min(limit, count * limit / 64)));
                        }
                    }
                }
                // Removes the deepslate key from the furnace's RecipesUsed compound whenever that
                // compound exists, whether or not any deepslate item was found.
                if (nbt.contains("RecipesUsed", CompoundTag.TAG_COMPOUND)) {
                    nbt.getCompound("RecipesUsed").remove("minecraft:deepslate");
                }
            }
            // Uses the pre-processing position and state, so whatever the native processors set at
            // this spot is replaced by the furnace.
            result.add(new StructureTemplate.StructureBlockInfo(source.pos(), source.state(), nbt));
        }
        return result;
    }
}
