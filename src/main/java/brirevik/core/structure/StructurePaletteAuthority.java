/*
 * Reads contextual palette profiles from JSON data on each resource reload, checks them, and
 * publishes them as one immutable map that every static lookup here reads. initialize wires up the
 * processor type registration, the farmer job-site extension and the reload listener. Until the
 * first reload has run, append attaches nothing and profile throws. append picks the single
 * profile whose template prefixes own a template and attaches a StructurePaletteProcessor carrying
 * only that profile id. selected and selectedAny later detect that processor in the settings.
 * profileForPiece and prepareProcedural apply the same processor to single block states for
 * procedurally placed pieces.
 */
package brirevik.core.structure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.dries007.tfc.common.blocks.SandstoneBlockType;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.poi.ExtendPoiTypesEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Loads contextual structure palette profiles and attaches palette processors to the templates and pieces they own. */
public final class StructurePaletteAuthority extends SimpleJsonResourceReloadListener {
    /**
     * Holds the processor type under the createch2core namespace; initialize must register it on
     * the mod bus so the entry exists once registries are built.
     */
    private static final DeferredRegister<StructureProcessorType<?>> TYPES =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "createch2core");
    /**
     * The outer lambda is the registry's supplier; the inner lambda is the StructureProcessorType
     * itself, whose only job is to return the processor codec.
     */
    static final Supplier<StructureProcessorType<StructurePaletteProcessor>> PALETTE =
            TYPES.register("contextual_palette", () -> () -> StructurePaletteProcessor.CODEC);
    /**
     * Replaced as a whole by apply and never changed in place, so volatile is enough for readers
     * on other threads to see either the old map or the new one. Empty until the first reload
     * completes.
     */
    private static volatile Map<ResourceLocation, Profile> profiles = Map.of();

    /**
     * Reads JSON files from the structure_palette_profiles folder of each namespace, so a file at
     * that folder plus a path becomes the profile id namespace:path.
     */
    private StructurePaletteAuthority() {
        super(new Gson(), "structure_palette_profiles");
    }

    public static void initialize(IEventBus modBus) {
        TYPES.register(modBus);
        modBus.addListener(StructurePaletteAuthority::extendJobSites);
        NeoForge.EVENT_BUS.addListener(StructurePaletteAuthority::addReloadListener);
    }

    /**
     * Lets the composter block serve as a job site for the farmer point of interest.
     */
    private static void extendJobSites(ExtendPoiTypesEvent event) {
        event.addBlockToPoi(PoiTypes.FARMER, TFCBlocks.COMPOSTER.get());
    }

    private static void addReloadListener(AddReloadListenerEvent event) {
        // Registers a fresh listener for each reload event.
        event.addListener(new StructurePaletteAuthority());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> values, ResourceManager manager, ProfilerFiller profiler) {
        // Profiles are built into a local map and published only at the end, so any exception
        // during parsing leaves the previously loaded profiles in force.
        Map<ResourceLocation, Profile> next = new HashMap<>();
        for (var entry : values.entrySet()) {
            JsonObject root = entry.getValue().getAsJsonObject();
            Set<ResourceLocation> dimensions = new HashSet<>();
            // The dimensions array is required; the profile only takes effect in the dimensions
            // listed here.
            for (JsonElement element : root.getAsJsonArray("dimensions")) dimensions.add(ResourceLocation.parse(element.getAsString()));
            List<ResourceLocation> prefixes = new ArrayList<>();
            if (root.has("template_prefixes"))
                for (JsonElement element : root.getAsJsonArray("template_prefixes")) {
                    ResourceLocation prefix = ResourceLocation.parse(element.getAsString());
                    // The trailing slash keeps prefixes on folder boundaries: a path of village/
                    // owns village/plains/house but not village_old/house, which a bare village
                    // would also match.
                    if (!prefix.getPath().endsWith("/")) throw new JsonParseException("Template prefix must end in /: " + prefix);
                    prefixes.add(prefix);
                }
            Set<ResourceLocation> pieces = new HashSet<>();
            if (root.has("piece_types"))
                for (JsonElement element : root.getAsJsonArray("piece_types")) {
                    ResourceLocation piece = ResourceLocation.parse(element.getAsString());
                    // The registry check runs first, and a set add that returns false marks a
                    // duplicate, so both cases raise the same error.
                    if (!BuiltInRegistries.STRUCTURE_PIECE.containsKey(piece) || !pieces.add(piece))
                        throw new JsonParseException("Unknown or duplicate structure piece type: " + piece);
                }
            // Because && binds tighter than ||, a profile is rejected when it has no dimensions,
            // or when it has neither template prefixes nor piece types.
            if (dimensions.isEmpty() || prefixes.isEmpty() && pieces.isEmpty())
                throw new JsonParseException("Empty structure palette scope: " + entry.getKey());
            // Required field; valueOf needs the exact enum constant name and throws
            // IllegalArgumentException for any other text.
            SoilBlockType.Variant soilVariant = SoilBlockType.Variant.valueOf(GsonHelper.getAsString(root, "imported_soil_fallback"));
            Map<ResourceLocation, EntityRule> entities = new HashMap<>();
            if (root.has("entity_rules"))
                for (JsonElement element : root.getAsJsonArray("entity_rules")) {
                    JsonObject object = element.getAsJsonObject();
                    ResourceLocation source = ResourceLocation.parse(GsonHelper.getAsString(object, "source"));
                    boolean omit = GsonHelper.getAsBoolean(object, "omit", false);
                    ResourceLocation target = object.has("target") ? ResourceLocation.parse(GsonHelper.getAsString(object, "target")) : null;
                    ResourceLocation fauna = object.has("fauna") ? ResourceLocation.parse(GsonHelper.getAsString(object, "fauna")) : null;
                    // A valid rule has a registered source and exactly one of omit or target,
                    // since omit == (target != null) rejects both set and neither set. A target
                    // must be registered, fauna is not allowed with omit, and the put runs last,
                    // so a repeated source is caught only after the other checks pass.
                    if (!BuiltInRegistries.ENTITY_TYPE.containsKey(source) || omit == (target != null)
                            || target != null && !BuiltInRegistries.ENTITY_TYPE.containsKey(target)
                            || omit && fauna != null || entities.put(source, new EntityRule(target, fauna, omit)) != null)
                        throw new JsonParseException("Unknown or duplicate structure animal rule: " + source);
                }
            boolean civicCats = GsonHelper.getAsBoolean(root, "native_civic_cat_spawns", false);
            if (civicCats) {
                // Civic cat spawning depends on the profile mapping the vanilla cat to the TFC
                // cat. target() cannot be null here, because a rule that is not omitted always
                // carries a target.
                EntityRule villageCat = entities.get(ResourceLocation.withDefaultNamespace("cat"));
                if (villageCat == null || villageCat.omit() || !villageCat.target().equals(ResourceLocation.fromNamespaceAndPath("tfc", "cat")))
                    throw new JsonParseException("Native civic spawning requires the authored TFC cat rule: " + entry.getKey());
            }
            Map<Block, Rule> rules = new HashMap<>();
            for (JsonElement ruleElement : root.getAsJsonArray("rules")) {
                JsonObject rule = ruleElement.getAsJsonObject();
                Kind kind = Kind.valueOf(GsonHelper.getAsString(rule, "kind"));
                String targetName = GsonHelper.getAsString(rule, "target", "");
                Shape shape = Shape.valueOf(GsonHelper.getAsString(rule, "shape", "BLOCK"));
                // Only the field that matches the kind is filled and the others stay null; SAND
                // fills none of them. Shape defaults to BLOCK and preserve_shape defaults to true.
                Rule parsed = new Rule(kind, kind == Kind.FIXED ? block(targetName) : null,
                        kind == Kind.SOIL ? SoilBlockType.valueOf(targetName) : null,
                        kind == Kind.ROCK ? Rock.BlockType.valueOf(targetName) : null,
                        kind == Kind.SANDSTONE ? SandstoneBlockType.valueOf(targetName) : null,
                        shape, GsonHelper.getAsBoolean(rule, "preserve_shape", true),
                        GsonHelper.getAsBoolean(rule, "preserve_sign_text", false),
                        temperature(rule, "retain_below_average_temperature"),
                        temperature(rule, "retain_below_instant_temperature"));
                // Each threshold may be absent, but a rule may set at most one of the two
                // temperature measures.
                if (parsed.averageTemperature() != null && parsed.instantTemperature() != null)
                    throw new JsonParseException("A material rule must select one temperature measure");
                // A rock target with a slab, stair or wall shape needs a rock type that has those
                // variants.
                if (kind == Kind.ROCK && shape != Shape.BLOCK && !parsed.rock().hasVariants())
                    throw new JsonParseException("Rock type has no shape variants: " + targetName);
                for (JsonElement source : rule.getAsJsonArray("sources")) {
                    Block block = block(source.getAsString());
                    // Only FIXED rules set fixed, so sign-text preservation is rejected for any
                    // other kind, and also when either the source or the target is not a sign
                    // block.
                    if (parsed.preserveSignText() && (!(block instanceof SignBlock) || !(parsed.fixed() instanceof SignBlock)))
                        throw new JsonParseException("Sign text preservation requires two native sign blocks: " + source);
                    // One parsed rule may serve several source blocks. A block may be a source
                    // only once per profile, though different profiles may each list it.
                    if (rules.put(block, parsed) != null) throw new JsonParseException("Duplicate structure palette source: " + source);
                }
            }
            // The copies make each profile immutable. Geology depth and native ecology default to
            // false, and the content policy defaults to PRESERVE.
            next.put(entry.getKey(), new Profile(Set.copyOf(dimensions), List.copyOf(prefixes), Map.copyOf(rules), soilVariant,
                    Map.copyOf(entities), civicCats, Set.copyOf(pieces), GsonHelper.getAsBoolean(root, "geology_at_placement_depth", false),
                    GsonHelper.getAsBoolean(root, "native_ecology_only", false),
                    ContentPolicy.valueOf(GsonHelper.getAsString(root, "content_policy", "PRESERVE"))));
        }
        // These profile ids are checked only after every file has parsed; if any one is absent,
        // the whole reload fails and the old profiles stay.
        if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", "villages")))
            throw new JsonParseException("Missing brirevik:villages physical palette");
        if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", "mineshafts")))
            throw new JsonParseException("Missing brirevik:mineshafts physical palette");
        if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", "dungeoncrawl")))
            throw new JsonParseException("Missing brirevik:dungeoncrawl physical palette");
        if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", "betterdungeons")))
            throw new JsonParseException("Missing brirevik:betterdungeons physical palette");
        if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", "ancient_city")))
            throw new JsonParseException("Missing brirevik:ancient_city physical palette");
        for (String required : List.of("idas_land", "idas_ocean", "integrated_stronghold"))
            if (!next.containsKey(ResourceLocation.fromNamespaceAndPath("brirevik", required)))
                throw new JsonParseException("Missing brirevik:" + required + " physical palette");
        // The single point where the new profile set becomes visible.
        profiles = Map.copyOf(next);
        Createch2Core.LOGGER.info("[Createch 2 Core] Contextual structure palettes loaded: {} profiles, {} source blocks, {} animal rules",
                next.size(), next.values().stream().mapToInt(profile -> profile.rules().size()).sum(),
                next.values().stream().mapToInt(profile -> profile.entities().size()).sum());
    }

    /**
     * Rejects unknown ids outright instead of accepting whatever the registry returns for a
     * missing key.
     */
    private static Block block(String id) {
        ResourceLocation parsed = ResourceLocation.parse(id);
        if (!BuiltInRegistries.BLOCK.containsKey(parsed)) throw new JsonParseException("Unknown palette block: " + id);
        return BuiltInRegistries.BLOCK.get(parsed);
    }

    /**
     * Returns a boxed value so that null can mean the key is absent; NaN and infinite values are
     * rejected.
     */
    private static Float temperature(JsonObject rule, String key) {
        if (!rule.has(key)) return null;
        float value = GsonHelper.getAsFloat(rule, key);
        if (!Float.isFinite(value)) throw new JsonParseException("Non-finite palette temperature: " + key);
        return value;
    }

    /**
     * A profile owns a template when the namespaces match and the template path starts with one of
     * its prefix paths. For example, a prefix of minecraft:village/ owns
     * minecraft:village/plains/houses/small but not another_mod:village/house. If two profiles own
     * the same template, placement fails. If none owns it, the settings are left unchanged.
     */
    public static void append(ResourceLocation template, StructurePlaceSettings settings) {
        ResourceLocation result = null;
        for (var entry : profiles.entrySet()) {
            boolean owned = entry.getValue().prefixes().stream().anyMatch(prefix -> prefix.getNamespace().equals(template.getNamespace())
                    && template.getPath().startsWith(prefix.getPath()));
            if (owned) {
                if (result != null) throw new IllegalStateException("Overlapping contextual palettes for " + template);
                result = entry.getKey();
            }
        }
        // The processor stores only the id; it resolves the profile through profile(), so it uses
        // whatever was loaded by the latest reload.
        if (result != null) settings.addProcessor(new StructurePaletteProcessor(result));
    }

    /**
     * Throws instead of returning null, including for an id whose profile a later reload removed.
     */
    static Profile profile(ResourceLocation id) {
        Profile result = profiles.get(id);
        if (result == null) throw new IllegalStateException("Unknown contextual palette: " + id);
        return result;
    }

    /**
     * Looks only at processors already on the settings, normally the one that append added.
     */
    static boolean selected(ResourceLocation profile, StructurePlaceSettings settings) {
        return settings.getProcessors().stream()
                .anyMatch(processor -> processor instanceof StructurePaletteProcessor palette && palette.profileId().equals(profile));
    }

    /**
     * Each path is resolved in the brirevik namespace; with no paths the result is false.
     */
    public static boolean selectedAny(StructurePlaceSettings settings, String... paths) {
        for (String path : paths) {
            if (selected(ResourceLocation.fromNamespaceAndPath("brirevik", path), settings)) return true;
        }
        return false;
    }

    /**
     * True only under the TFC chunk generator and when some profile enables civic cats for this
     * level's dimension.
     */
    public static boolean nativeCivicCats(ServerLevel level) {
        return level.getChunkSource().getGenerator() instanceof TFCChunkGenerator && profiles.values().stream()
                .anyMatch(profile -> profile.civicCats() && profile.dimensions().contains(level.dimension().location()));
    }

    /**
     * Returns null when no profile lists the piece type, and throws when more than one profile
     * lists it.
     */
    public static ResourceLocation profileForPiece(StructurePieceType type) {
        ResourceLocation id = BuiltInRegistries.STRUCTURE_PIECE.getKey(type);
        ResourceLocation profile = null;
        for (var entry : profiles.entrySet()) {
            if (entry.getValue().pieces().contains(id)) {
                if (profile != null) throw new IllegalStateException("Overlapping contextual palettes for piece " + id);
                profile = entry.getKey();
            }
        }
        return profile;
    }

    /**
     * Requires all three conditions: the profile flag is set, the dimension is listed, and the
     * level uses the TFC generator.
     */
    public static boolean nativeEcologyOnly(ResourceLocation profileId, WorldGenLevel level) {
        Profile profile = profile(profileId);
        return profile.nativeEcologyOnly() && profile.dimensions().contains(level.getLevel().dimension().location())
                && level.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator;
    }

    /**
     * Returns null when no replacement applies: no profile id, a block that is not a rule source,
     * an unlisted dimension, a non-TFC generator, or a processor result that is unchanged.
     */
    public static StructureTemplate.StructureBlockInfo prepareProcedural(ResourceLocation profileId, WorldGenLevel level, BlockPos pos, BlockState state) {
        if (profileId == null) return null;
        Profile profile = profile(profileId);
        if (!profile.rules().containsKey(state.getBlock())
                || !profile.dimensions().contains(level.getLevel().dimension().location())
                || !(level.getLevel().getChunkSource().getGenerator() instanceof TFCChunkGenerator))
            return null;
        // There is no block entity data, and the position is made immutable because the record
        // keeps it.
        StructureTemplate.StructureBlockInfo input = new StructureTemplate.StructureBlockInfo(pos.immutable(), state, null);
        // The same position serves as both world and piece position, with fresh default settings
        // and no template, since a procedural block has no template context.
        StructureTemplate.StructureBlockInfo output = new StructurePaletteProcessor(profileId)
                .process(level, pos, pos, input, input, new StructurePlaceSettings(), null);
        // The check compares object identity: the processor handing back the same object means it
        // made no change.
        return output == input ? null : output;
    }

    /**
     * Selects which single Rule field holds the target; SAND uses none of them.
     */
    enum Kind { FIXED, SOIL, ROCK, SAND, SANDSTONE }

    enum Shape { BLOCK, SLAB, STAIR, WALL }

    enum ContentPolicy { PRESERVE, INTEGRATED_RUIN }

    /**
     * dimensions is never empty, and at least one of prefixes or pieces is non-empty; each rule
     * source block appears once.
     */
    record Profile(Set<ResourceLocation> dimensions,
                   List<ResourceLocation> prefixes,
                   Map<Block, Rule> rules,
                   SoilBlockType.Variant fallbackSoil,
                   Map<ResourceLocation, EntityRule> entities,
                   boolean civicCats,
                   Set<ResourceLocation> pieces,
                   boolean geologyAtDepth,
                   boolean nativeEcologyOnly,
                   ContentPolicy contentPolicy) {}

    /**
     * When omit is true, target and fauna are both null; otherwise target is set and registered,
     * and fauna may be null.
     */
    record EntityRule(ResourceLocation target, ResourceLocation fauna, boolean omit) {}

    /**
     * Only the target field that matches kind is non-null, and at most one of the two temperatures
     * is set.
     */
    record Rule(Kind kind,
                Block fixed,
                SoilBlockType soil,
                Rock.BlockType rock,
                SandstoneBlockType sandstone,
                Shape shape,
                boolean preserveShape,
                boolean preserveSignText,
                Float averageTemperature,
                Float instantTemperature) {}
}
