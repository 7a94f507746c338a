// Stand-in for Minecraft's SinglePoolElement: a jigsaw pool element placing one template (by id or inline) with its processors.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SinglePoolElement {
    protected final Either<ResourceLocation, StructureTemplate> template;
    protected final List<StructureProcessor> processors;

    public SinglePoolElement(final Either<ResourceLocation, StructureTemplate> template,
            final List<StructureProcessor> processors) {
        this.template = template;
        this.processors = List.copyOf(processors);
    }

    /** The settings the template is placed with: rotation, box and the element's processor list. */
    public StructurePlaceSettings getSettings(final Rotation rotation, final BoundingBox boundingBox, final boolean offset) {
        final StructurePlaceSettings settings = new StructurePlaceSettings();
        settings.setBoundingBox(boundingBox);
        settings.setRotation(rotation);
        settings.setFinalizeEntities(true);
        this.processors.forEach(settings::addProcessor);
        return settings;
    }
}
