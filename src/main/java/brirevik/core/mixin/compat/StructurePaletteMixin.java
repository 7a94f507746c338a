/*
 * Whenever SinglePoolElement.getSettings builds placement settings for a template referenced by
 * ResourceLocation, the id and settings are passed to StructurePaletteAuthority.append before
 * being returned.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.mojang.datafixers.util.Either;

import brirevik.core.structure.StructurePaletteAuthority;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SinglePoolElement.class)
public abstract class StructurePaletteMixin {
    /**
     * Either holds a template id (left) or an inline StructureTemplate (right); only the left case
     * is handled here.
     */
    @Shadow
    @Final
    protected Either<ResourceLocation, StructureTemplate> template;

    /**
     * Wraps the return value, so the original settings are built first and then handed to the
     * hook.
     */
    @ModifyReturnValue(method = "getSettings", at = @At("RETURN"))
    private StructurePlaceSettings brirevik$appendContextualPalette(StructurePlaceSettings settings) {
        // An element whose template is the right side skips the call; in every case the same
        // settings object is returned.
        this.template.left().ifPresent(id -> StructurePaletteAuthority.append(id, settings));
        return settings;
    }
}
