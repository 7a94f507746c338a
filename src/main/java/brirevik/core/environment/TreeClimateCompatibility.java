/*
 * Cancels NeoForge tree growth events in the server-side Overworld for chosen saplings, looking
 * each one up by its block registry id. Saplings with a listed climate range may grow only when
 * TFC average temperature and groundwater fall inside it. Saplings from the listed namespaces may
 * grow only inside a FirmaLife greenhouse. A greenhouse lets either kind grow, and every other
 * sapling is left alone.
 */
package brirevik.core.environment;

import com.eerussianguy.firmalife.common.util.Mechanics;

import brirevik.core.Createch2Core;

import java.util.Map;
import java.util.Set;

import net.dries007.tfc.util.climate.Climate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockGrowFeatureEvent;

public final class TreeClimateCompatibility {
    /**
     * Bounds in order: minimum and maximum temperature, then minimum and maximum groundwater; the
     * Range constructor rejects unordered pairs when this class loads.
     */
    private static final Map<ResourceLocation, TreeClimatePolicy.Range> CLIMATE_TREES = Map.of(
            id("gtceu", "rubber_sapling"), new TreeClimatePolicy.Range(18.0, 32.0, 250.0, 500.0),
            id("enchanted", "alder_sapling"), new TreeClimatePolicy.Range(-4.0, 18.0, 200.0, 500.0),
            id("enchanted", "hawthorn_sapling"), new TreeClimatePolicy.Range(-2.0, 24.0, 100.0, 400.0),
            id("enchanted", "rowan_sapling"), new TreeClimatePolicy.Range(-8.0, 16.0, 100.0, 450.0)
    );
    /**
     * Matches any block whose id has one of these namespaces, not single saplings.
     */
    private static final Set<String> GREENHOUSE_ONLY_NAMESPACES = Set.of("biomeswevegone", "regions_unexplored");

    private TreeClimateCompatibility() {
    }

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(TreeClimateCompatibility::onTreeGrowth);
    }

    private static void onTreeGrowth(BlockGrowFeatureEvent event) {
        // Client levels and other dimensions pass through unchanged.
        if (!(event.getLevel() instanceof ServerLevel level) || !level.dimension().equals(Level.OVERWORLD)) {
            return;
        }

        BlockState sapling = level.getBlockState(event.getPos());
        ResourceLocation saplingId = BuiltInRegistries.BLOCK.getKey(sapling.getBlock());
        TreeClimatePolicy.Range range = CLIMATE_TREES.get(saplingId);
        boolean greenhouseOnly = GREENHOUSE_ONLY_NAMESPACES.contains(saplingId.getNamespace());
        if (range == null && !greenhouseOnly) {
            return;
        }

        if (insideGreenhouse(level, event.getPos(), sapling)) {
            return;
        }

        // When greenhouseOnly is true the || short-circuits, so a null range never reaches
        // isViable. Example: a rubber sapling at 25 degrees with groundwater 300 grows, while at
        // 15 degrees its growth is cancelled.
        if (greenhouseOnly || !TreeClimatePolicy.isViable(
                Climate.getAverageTemperature(level, event.getPos()),
                Climate.getAverageGroundwater(level, event.getPos()),
                range
        )) {
            event.setCanceled(true);
        }
    }

    /**
     * Any runtime failure in the lookup counts as no greenhouse, so gated saplings are then judged
     * by climate alone or cancelled.
     */
    private static boolean insideGreenhouse(ServerLevel level, BlockPos pos, BlockState state) {
        try {
            return Mechanics.getGreenhouse(level, pos, state) != null;
        } catch (RuntimeException exception) {
            Createch2Core.LOGGER.debug("FirmaLife greenhouse lookup failed at {}", pos, exception);
            return false;
        }
    }

    private static ResourceLocation id(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
}
