/*
 * Loads planetary environment data from every JSON file under environment_profiles during a data
 * reload and publishes it as one immutable snapshot that the static getters read. apply parses all
 * files into local collections and checks ranges and duplicates. It requires pressure settings, at
 * least one dimension and at least one pressure suit, and only then swaps the volatile snapshot,
 * so a failing reload throws before the live data changes. Readers always see one whole snapshot
 * of dimension profiles, per-item radiation shielding, complete suit sets and pressure thresholds.
 * With no files at all the snapshot falls back to EMPTY.
 */
package brirevik.core.environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

/**
 * Stores reload-safe native planetary environment and protective-equipment data.
 */
public final class EnvironmentData extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().create();
    private static final String DIRECTORY = "environment_profiles";
    /**
     * The snapshot is replaced as a whole on each reload and never mutated. volatile lets game
     * threads see a new snapshot as soon as apply assigns it.
     */
    private static volatile Snapshot snapshot = Snapshot.EMPTY;

    /**
     * The base listener reads the JSON of each resource under this directory into the map that
     * apply receives.
     */
    public EnvironmentData() {
        super(GSON, DIRECTORY);
    }

    public static void addReloadListener(AddReloadListenerEvent event) {
        event.addListener(new EnvironmentData());
    }

    /**
     * Returns null for a dimension with no profile, and callers treat that as no environment
     * rules.
     */
    public static DimensionEnvironment environment(ResourceLocation dimension) {
        return snapshot.dimensions().get(dimension);
    }

    public static double ambientRadiation(ResourceLocation dimension) {
        DimensionEnvironment environment = environment(dimension);
        // Unconfigured dimensions report 0.0 Sv/h.
        return environment == null ? 0.0 : environment.ambientRadiationSvPerHour();
    }

    public static double radiationShielding(ItemStack stack) {
        // Lookup is by registry id alone, so stack count and components play no part. Unlisted
        // items shield 0.0.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return snapshot.radiationShielding().getOrDefault(itemId, 0.0);
    }

    /**
     * All four worn pieces must equal one configured suit. Mixing a helmet from one suit with the
     * rest of another matches none, even when both suits are configured.
     */
    public static boolean hasCompletePressureSuit(Player player) {
        ResourceLocation head = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.HEAD).getItem());
        ResourceLocation chest = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.CHEST).getItem());
        ResourceLocation legs = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.LEGS).getItem());
        ResourceLocation feet = BuiltInRegistries.ITEM.getKey(player.getItemBySlot(EquipmentSlot.FEET).getItem());
        return snapshot.pressureSuits().stream().anyMatch(suit ->
                suit.head().equals(head) && suit.chest().equals(chest)
                        && suit.legs().equals(legs) && suit.feet().equals(feet));
    }

    public static PressureSettings pressureSettings() {
        return snapshot.pressureSettings();
    }

    public static int configuredDimensionCount() {
        return snapshot.dimensions().size();
    }

    /**
     * Package-private view of the current dimension map, read by the runtime check in
     * PlanetaryEnvironmentCompatibility. The map is immutable in both EMPTY and loaded snapshots.
     */
    static Map<ResourceLocation, DimensionEnvironment> configuredEnvironments() {
        return snapshot.dimensions();
    }

    static Map<ResourceLocation, Double> configuredRadiationShielding() {
        return snapshot.radiationShielding();
    }

    static List<PressureSuit> configuredPressureSuits() {
        return snapshot.pressureSuits();
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // These collections are built locally so a parse error leaves the published snapshot
        // untouched.
        Map<ResourceLocation, DimensionEnvironment> dimensions = new HashMap<>();
        Map<ResourceLocation, Double> shielding = new HashMap<>();
        List<PressureSuit> pressureSuits = new ArrayList<>();
        // Stays null until some file defines pressure. It is used to reject a second definition
        // and, after the loop, a missing one.
        PressureSettings pressure = null;

        for (Map.Entry<ResourceLocation, JsonElement> resource : resources.entrySet()) {
            // Each file may contribute any of the four sections, and their entries merge across
            // files.
            JsonObject provider = requireObject(resource.getValue(), resource.getKey());
            if (provider.has("dimensions")) {
                JsonObject dimensionObjects = GsonHelper.getAsJsonObject(provider, "dimensions");
                for (Map.Entry<String, JsonElement> value : dimensionObjects.entrySet()) {
                    ResourceLocation id = parseId(value.getKey(), "dimension");
                    JsonObject object = requireObject(value.getValue(), id);
                    // Omitted ambient radiation means 0.0 and omitted pressure_gameplay means
                    // false, but pressure_class has no default.
                    double ambient = GsonHelper.getAsDouble(object, "ambient_radiation_svh", 0.0);
                    boolean pressureGameplay = GsonHelper.getAsBoolean(object, "pressure_gameplay", false);
                    EnvironmentPolicy.PressureBand pressureClass;
                    try {
                        // Upper-casing lets lower-case JSON such as dense map to the DENSE
                        // constant. An unknown name makes valueOf throw.
                        pressureClass = EnvironmentPolicy.PressureBand.valueOf(
                                GsonHelper.getAsString(object, "pressure_class").toUpperCase(Locale.ROOT));
                    } catch (IllegalArgumentException error) {
                        throw new JsonParseException("Invalid or missing pressure_class for " + id, error);
                    }
                    requireNonNegativeFinite(ambient, "ambient radiation for " + id);
                    // Duplicates are caught across files too, because dimensions accumulates over
                    // the whole loop.
                    DimensionEnvironment previous = dimensions.put(id,
                            new DimensionEnvironment(ambient, pressureGameplay, pressureClass));
                    if (previous != null) {
                        throw new JsonParseException("Duplicate environment profile for " + id);
                    }
                }
            }

            if (provider.has("radiation_shielding")) {
                JsonObject shields = GsonHelper.getAsJsonObject(provider, "radiation_shielding");
                for (Map.Entry<String, JsonElement> value : shields.entrySet()) {
                    ResourceLocation item = parseId(value.getKey(), "shielding item");
                    // The value must lie in [0, 1], and NaN and infinities fail isFinite. For
                    // example, 0.35 is accepted, while 1.2 or -0.1 aborts the reload.
                    double amount = value.getValue().getAsDouble();
                    if (!Double.isFinite(amount) || amount < 0.0 || amount > 1.0) {
                        throw new JsonParseException("Radiation shielding for " + item + " must be in [0, 1]");
                    }
                    // put returns the earlier amount when an item appears twice, which turns a
                    // repeat into an error.
                    if (shielding.put(item, amount) != null) {
                        throw new JsonParseException("Duplicate radiation shielding entry for " + item);
                    }
                }
            }

            if (provider.has("pressure_suits")) {
                // Suits are not checked for duplicates, and each entry needs all four slot ids.
                for (JsonElement element : GsonHelper.getAsJsonArray(provider, "pressure_suits")) {
                    JsonObject object = requireObject(element, resource.getKey());
                    pressureSuits.add(new PressureSuit(
                            parseId(GsonHelper.getAsString(object, "head"), "pressure suit helmet"),
                            parseId(GsonHelper.getAsString(object, "chest"), "pressure suit chest"),
                            parseId(GsonHelper.getAsString(object, "legs"), "pressure suit legs"),
                            parseId(GsonHelper.getAsString(object, "feet"), "pressure suit feet")));
                }
            }

            if (provider.has("pressure")) {
                // This check comes before parsing, so a second pressure object, in this file or
                // another, fails whatever its content.
                if (pressure != null) {
                    throw new JsonParseException("Only one pressure settings object may be defined");
                }
                JsonObject object = GsonHelper.getAsJsonObject(provider, "pressure");
                // Absent keys fall back to 0.001, 0.5 and 2.0 atm, a 40 tick interval, and damages
                // of 1.0 and 2.0. These are the same values Snapshot.EMPTY holds.
                pressure = new PressureSettings(
                        GsonHelper.getAsDouble(object, "vacuum_max_atm", 0.001),
                        GsonHelper.getAsDouble(object, "safe_min_atm", 0.5),
                        GsonHelper.getAsDouble(object, "safe_max_atm", 2.0),
                        GsonHelper.getAsInt(object, "damage_interval_ticks", 40),
                        GsonHelper.getAsFloat(object, "low_pressure_damage", 1.0f),
                        GsonHelper.getAsFloat(object, "high_pressure_damage", 2.0f));
                pressure.validate();
            }
        }

        // This is tested after the loop, which does nothing for an empty map. Having no files is
        // the only case that publishes EMPTY instead of failing the checks below.
        if (resources.isEmpty()) {
            snapshot = Snapshot.EMPTY;
            return;
        }
        if (pressure == null) {
            throw new JsonParseException("Planetary environment data is missing pressure settings");
        }
        if (dimensions.isEmpty()) {
            throw new JsonParseException("Planetary environment data contains no dimensions");
        }
        if (pressureSuits.isEmpty()) {
            throw new JsonParseException("Planetary environment data contains no pressure suits");
        }

        // copyOf gives immutable collections, so nothing can change the snapshot after it is
        // published.
        snapshot = new Snapshot(Map.copyOf(dimensions), Map.copyOf(shielding),
                List.copyOf(pressureSuits), pressure);
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] Loaded {} planetary environments, {} radiation-shielded items, and {} pressure suits",
                dimensions.size(), shielding.size(), pressureSuits.size());
    }

    /**
     * source only feeds the error message and is either a file id or a dimension id.
     */
    private static JsonObject requireObject(JsonElement element, Object source) {
        if (!element.isJsonObject()) {
            throw new JsonParseException("Expected JSON object in " + source);
        }
        return element.getAsJsonObject();
    }

    /**
     * Any failure to parse the id becomes a JsonParseException that names what was being read.
     */
    private static ResourceLocation parseId(String value, String label) {
        try {
            return ResourceLocation.parse(value);
        } catch (RuntimeException error) {
            throw new JsonParseException("Invalid " + label + " id: " + value, error);
        }
    }

    private static void requireNonNegativeFinite(double value, String label) {
        if (!Double.isFinite(value) || value < 0.0) {
            throw new JsonParseException(label + " must be finite and non-negative");
        }
    }

    public record DimensionEnvironment(double ambientRadiationSvPerHour, boolean pressureGameplay,
                                       EnvironmentPolicy.PressureBand pressureClass) {
    }

    public record PressureSuit(ResourceLocation head, ResourceLocation chest,
                               ResourceLocation legs, ResourceLocation feet) {
    }

    public record PressureSettings(double vacuumMaximumAtmospheres, double safeMinimumAtmospheres,
                                   double safeMaximumAtmospheres, int damageIntervalTicks,
                                   float lowPressureDamage, float highPressureDamage) {
        /**
         * Requires finite values with 0 <= vacuum max < safe min < safe max, an interval of at
         * least 1 tick and positive damages. The defaults pass (0.001 < 0.5 < 2.0, 40, 1.0, 2.0),
         * but vacuum_max_atm 0.6 with safe_min_atm 0.5 fails.
         */
        void validate() {
            if (!Double.isFinite(vacuumMaximumAtmospheres)
                    || !Double.isFinite(safeMinimumAtmospheres)
                    || !Double.isFinite(safeMaximumAtmospheres)
                    || vacuumMaximumAtmospheres < 0.0
                    || safeMinimumAtmospheres <= vacuumMaximumAtmospheres
                    || safeMaximumAtmospheres <= safeMinimumAtmospheres
                    || damageIntervalTicks < 1
                    || !Float.isFinite(lowPressureDamage)
                    || !Float.isFinite(highPressureDamage)
                    || lowPressureDamage <= 0.0f
                    || highPressureDamage <= 0.0f) {
                throw new JsonParseException("Invalid planetary pressure settings");
            }
        }
    }

    private record Snapshot(Map<ResourceLocation, DimensionEnvironment> dimensions,
                            Map<ResourceLocation, Double> radiationShielding,
                            List<PressureSuit> pressureSuits, PressureSettings pressureSettings) {
        /**
         * Used before any reload and when no files exist. Its settings equal the JSON defaults,
         * and validate is never called on it.
         */
        private static final Snapshot EMPTY = new Snapshot(Map.of(), Map.of(), List.of(),
                new PressureSettings(0.001, 0.5, 2.0, 40, 1.0f, 2.0f));
    }
}
