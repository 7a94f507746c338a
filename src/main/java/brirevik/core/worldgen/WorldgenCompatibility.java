/*
 * Holds the deferred registers for worldgen features, structure types and structure pieces.
 * initialize binds them, together with the formation blocks, to the mod event bus. The first call
 * to initialize runs this class's static initialisation, so the arch entries and both features are
 * added before any register is bound.
 */
package brirevik.core.worldgen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Worldgen feature, structure and structure piece registrations. */
public final class WorldgenCompatibility {
    private static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "createch2core");
    private static final DeferredRegister<StructureType<?>> STRUCTURES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "createch2core");
    private static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "createch2core");

    /**
     * The outer lambda is the deferred supplier, and the inner lambda is the StructureType itself,
     * whose codec method returns ArchStructure.CODEC.
     */
    static final Supplier<StructureType<ArchStructure>> ARCH =
            STRUCTURES.register("arch", () -> () -> ArchStructure.CODEC);
    /**
     * ArchPiece's constructor reference serves as the StructurePieceType implementation.
     */
    static final Supplier<StructurePieceType> ARCH_PIECE =
            PIECES.register("arch", () -> ArchPiece::new);

    static {
        FEATURES.register("landform", LandformFeature::new);
        FEATURES.register("formation_cluster", FormationClusterFeature::new);
    }

    private WorldgenCompatibility() {}

    public static void initialize(IEventBus bus) {
        FormationBlocks.register(bus);
        FEATURES.register(bus);
        STRUCTURES.register(bus);
        PIECES.register(bus);
    }
}
