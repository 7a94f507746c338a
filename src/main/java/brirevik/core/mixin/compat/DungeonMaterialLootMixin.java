/*
 * Rewrites the block item produced by Dungeon Crawl's material-block loot function so it matches
 * the palette used at the position where the loot is rolled. The hook runs after the original
 * function has built its stack. It passes the block and the loot origin to
 * StructurePaletteProcessor.materialForLoot under the DungeonCrawlPalette profile.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.structure.DungeonCrawlPalette;
import brirevik.core.structure.StructurePaletteProcessor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "xiroc.dungeoncrawl.dungeon.treasure.function.MaterialBlocks", remap = false)
public abstract class DungeonMaterialLootMixin {
    @ModifyReturnValue(
            method = "run(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/storage/loot/LootContext;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"),
            require = 1)
    private ItemStack brirevik$contextualDungeonLoot(ItemStack result, ItemStack input, LootContext context) {
        // Results that are not block items, and contexts without an origin position, pass through
        // unchanged, since there is then no block to swap and no place to look it up.
        if (result.getItem() instanceof BlockItem source
                && context.hasParam(LootContextParams.ORIGIN)) {
            var target = StructurePaletteProcessor.materialForLoot(
                    DungeonCrawlPalette.PROFILE,
                    context.getLevel(),
                    BlockPos.containing(context.getParam(LootContextParams.ORIGIN)),
                    source.getBlock());
            // If the palette keeps the same block, the original stack is returned as is. Otherwise
            // a fresh stack of the target block carries over only the count, so any other data on
            // the original stack is dropped.
            return target == source.getBlock() ? result : new ItemStack(target, result.getCount());
        }
        return result;
    }
}
