// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed (processors, box, rotation, mirror).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Mirror stays NONE here, with no setter, unlike Minecraft.
 */
public class StructurePlaceSettings {
    private final List<StructureProcessor> processors = new ArrayList<>();
    private BoundingBox boundingBox;
    private Rotation rotation = Rotation.NONE;
    private final Mirror mirror = Mirror.NONE;
    private boolean finalizeEntities;

    public StructurePlaceSettings addProcessor(final StructureProcessor processor) {
        this.processors.add(processor);
        return this;
    }

    public List<StructureProcessor> getProcessors() {
        return this.processors;
    }

    /** The box placement is clipped to, or null for none. */
    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public StructurePlaceSettings setBoundingBox(final BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
        return this;
    }

    public Rotation getRotation() {
        return this.rotation;
    }

    public StructurePlaceSettings setRotation(final Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public Mirror getMirror() {
        return this.mirror;
    }

    public boolean shouldFinalizeEntities() {
        return this.finalizeEntities;
    }

    public StructurePlaceSettings setFinalizeEntities(final boolean finalizeEntities) {
        this.finalizeEntities = finalizeEntities;
        return this;
    }

    /** A random seeded from the position. */
    public RandomSource getRandom(final BlockPos pos) {
        // Always seeds from pos.asLong(); Minecraft first returns any random set on the settings,
        // else seeds from Mth.getSeed(pos).
        return RandomSource.create(pos.asLong());
    }
}
