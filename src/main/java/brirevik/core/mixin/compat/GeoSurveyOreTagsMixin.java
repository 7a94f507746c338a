package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.GeoSurveyTags;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets Geo Resonance's ore-signal checks also accept the brirevik geo_survey tag that
 * GeoSurveyTags pairs with each native signal.
 */
@Pseudo
@Mixin(targets = "net.goldskinmc.creategeoresonance.seismic.OreSignals", remap = false)
public abstract class GeoSurveyOreTagsMixin {
    @WrapOperation(
            method = "matchesTag",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/state/BlockState;is(Lnet/minecraft/tags/TagKey;)Z"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private static boolean brirevik$acceptSurveyTag(BlockState state, TagKey<Block> signal, Operation<Boolean> original) {
        // The native tag still decides first; its paired survey tag is only a second chance.
        if (original.call(state, signal)) {
            return true;
        }
        TagKey<Block> additional = GeoSurveyTags.additionalSignal(signal);
        return additional != null && state.is(additional);
    }

    @WrapOperation(
            method = "matchesBlock",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/state/BlockState;is(Lnet/minecraft/world/level/block/Block;)Z"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private static boolean brirevik$acceptSurveyBlock(BlockState state, Block signal, Operation<Boolean> original) {
        // Block signals (nether quartz ore) get the same second chance through their survey tag.
        if (original.call(state, signal)) {
            return true;
        }
        TagKey<Block> additional = GeoSurveyTags.additionalSignal(signal);
        return additional != null && state.is(additional);
    }
}
