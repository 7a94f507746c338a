/*
 * Swaps the campfire in Vampirism hunter camp fireplaces for a lit YTech fire pit during structure
 * placement. One hook inspects every Block.defaultBlockState result in postProcess and replaces
 * only campfire states. Another replaces the result of FirePlaceBlock.defaultBlockState outright.
 * firePitState fetches the fire pit from the block registry and falls back to a plain campfire
 * when the lookup yields air.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "de.teamlapen.vampirism.world.gen.structure.huntercamp.HunterCampPieces$Fireplace", remap = false)
public abstract class VampirismHunterCampFirePitMixin {
    @ModifyExpressionValue(
            method = "postProcess",
            remap = false,
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;defaultBlockState()Lnet/minecraft/world/level/block/state/BlockState;"),
            require = 1,
            expect = 2,
            allow = 2)
    private BlockState brirevik$ytechFirePit(BlockState ordinary) {
        // Up to two matching calls are allowed. Any non-campfire state is returned unchanged.
        return ordinary.is(Blocks.CAMPFIRE) ? firePitState() : ordinary;
    }

    @ModifyExpressionValue(
            method = "postProcess",
            remap = false,
            at = @At(value = "INVOKE",
                    target = "Lde/teamlapen/vampirism/blocks/FirePlaceBlock;defaultBlockState()Lnet/minecraft/world/level/block/state/BlockState;"),
            require = 1,
            expect = 1)
    private BlockState brirevik$ytechFirePitLegacy(BlockState ordinary) {
        // Every FirePlaceBlock default state becomes the fire pit, with no check of the original
        // block.
        return firePitState();
    }

    /**
     * Called for each replaced state, so the registry lookup runs on every placement.
     */
    private static BlockState firePitState() {
        Block firePit = BuiltInRegistries.BLOCK.get(
                ResourceLocation.fromNamespaceAndPath("ytech", "fire_pit"));
        // The block registry returns air for an unregistered id, so air here means no fire pit
        // block exists.
        if (firePit == Blocks.AIR) return Blocks.CAMPFIRE.defaultBlockState();
        // Both properties must exist on the fire pit block for setValue to succeed. LEVEL is the
        // standard 0–15 property, so 10 lies within it.
        return firePit.defaultBlockState()
                .setValue(BlockStateProperties.LIT, true)
                .setValue(BlockStateProperties.LEVEL, 10);
    }
}
