/*
 * Decides whether a level lies in one of a fixed set of dimensions by comparing the level's
 * dimension ID against a set of IDs parsed once when the class loads.
 */
package brirevik.core.compat;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class DigitalMinerPolicy {
    /**
     * The IDs are parsed when the class initializes, and the resulting set is unmodifiable, so
     * membership cannot change at runtime.
     */
    private static final Set<ResourceLocation> DIMENSIONS = Stream.of(
        "stellaris:moon", "stellaris:mars", "stellaris:mercury",
        "stellaris:venus", "stellaris:jupiter", "rocketnautics:moon",
        "rocketnautics:deep_space", "sgjourney:abydos", "sgjourney:athos",
        "sgjourney:cavum_tenebrae", "sgjourney:chulak", "sgjourney:lantea",
        "sgjourney:rima", "sgjourney:tollan", "sgjourney:unitas"
    ).map(ResourceLocation::parse).collect(Collectors.toUnmodifiableSet());

    private DigitalMinerPolicy() {
    }

    public static boolean allowsLevel(Level level) {
        // A null level returns false instead of throwing.
        return level != null && DIMENSIONS.contains(level.dimension().location());
    }
}
