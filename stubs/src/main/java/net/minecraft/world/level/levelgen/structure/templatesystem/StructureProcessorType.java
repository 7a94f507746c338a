// Stand-in for Minecraft's StructureProcessorType: a registered processor kind, known by its codec.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

public interface StructureProcessorType<P extends StructureProcessor> {
    MapCodec<P> codec();
}
