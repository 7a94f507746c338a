/*
 * Maps native ore block tags, plus the nether quartz ore block itself, to extra block tags under
 * brirevik's geo_survey/ path, so a survey can find a secondary signal for an ore. Both lookups
 * return null when no signal is mapped.
 */
package brirevik.core.compat;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class GeoSurveyTags {
   /**
    * Maps ore block tags to brirevik "geo_survey/" tags. Zinc uses the common "c:ores/zinc" tag.
    */
   private static final Map<TagKey<Block>, TagKey<Block>> ADDITIONAL_SIGNALS = Map.of(
      BlockTags.COAL_ORES, signal("coal"),
      BlockTags.IRON_ORES, signal("iron"),
      BlockTags.COPPER_ORES, signal("copper"),
      BlockTags.GOLD_ORES, signal("gold"),
      BlockTags.REDSTONE_ORES, signal("redstone"),
      BlockTags.LAPIS_ORES, signal("lapis"),
      BlockTags.EMERALD_ORES, signal("emerald"),
      BlockTags.DIAMOND_ORES, signal("diamond"),
      TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores/zinc")), signal("zinc")
   );

   private static final TagKey<Block> QUARTZ_SIGNAL = signal("quartz");

   private GeoSurveyTags() {
   }

   /**
    * Builds brirevik:geo_survey/<name>; for example, signal("iron") gives
    * brirevik:geo_survey/iron.
    */
   private static TagKey<Block> signal(String name) {
      return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("brirevik", "geo_survey/" + name));
   }

   /**
    * Matching relies on TagKey equality, so only the nine keys above map to a signal and any other
    * tag gives null.
    */
   public static TagKey<Block> additionalSignal(TagKey<Block> nativeTag) {
      return ADDITIONAL_SIGNALS.get(nativeTag);
   }

   /**
    * Quartz is matched by block identity rather than by a tag, and every other block yields null.
    */
   public static TagKey<Block> additionalSignal(Block nativeBlock) {
      return nativeBlock == Blocks.NETHER_QUARTZ_ORE ? QUARTZ_SIGNAL : null;
   }
}
