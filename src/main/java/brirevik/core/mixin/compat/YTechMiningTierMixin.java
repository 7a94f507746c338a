/*
 * Remaps YTech's copper and bronze tool tiers to vanilla incorrect-for-drops tags, so copper mines
 * like stone tools and bronze like iron tools. Every other tier keeps the tag YTech returns.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yanny.ytech.configuration.YTechTier;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = YTechTier.class, remap = false)
public abstract class YTechMiningTierMixin {
    @ModifyReturnValue(
            method = "getIncorrectBlocksForDrops()Lnet/minecraft/tags/TagKey;",
            at = @At("RETURN"),
            require = 1,
            expect = 1,
            allow = 1)
    private TagKey<Block> brirevik$primitiveMiningTier(TagKey<Block> nativeTag) {
        // The cast lets the tier be compared with the enum constants by identity.
        YTechTier tier = (YTechTier) (Object) this;
        // For these two tiers the native tag is discarded rather than combined.
        if (tier == YTechTier.COPPER) return BlockTags.INCORRECT_FOR_STONE_TOOL;
        if (tier == YTechTier.BRONZE) return BlockTags.INCORRECT_FOR_IRON_TOOL;
        return nativeTag;
    }
}
