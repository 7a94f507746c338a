/*
 * Replaces the block list returned by TfcBlockReplacementProcessor.finalizeProcessing with the
 * list from AncientCityPalette.finish. The handler receives both the processed list handed into
 * finalizeProcessing and the list the processor returned. It also receives the level and placement
 * settings, all forwarded to finish.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import brirevik.core.structure.AncientCityPalette;

import java.util.List;

import net.claustra01.tfcancientcity.TfcBlockReplacementProcessor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@SuppressWarnings("UnstableApiUsage")
@Mixin(TfcBlockReplacementProcessor.class)
public abstract class AncientCityPaletteMixin {
    @ModifyReturnValue(
            method = "finalizeProcessing",
            at = @At("RETURN"),
            require = 1
    )
    private List<StructureTemplate.StructureBlockInfo> brirevik$retainAncientCityPuzzle(
            List<StructureTemplate.StructureBlockInfo> result,
            ServerLevelAccessor world,
            BlockPos origin,
            BlockPos pivot,
            List<StructureTemplate.StructureBlockInfo> original,
            List<StructureTemplate.StructureBlockInfo> processed,
            StructurePlaceSettings settings
    ) {
        // The processor's own result is not returned as is; whatever finish returns, built from
        // the incoming processed list and that result, becomes the final placement list.
        return AncientCityPalette.finish(world, processed, result, settings);
    }
}
