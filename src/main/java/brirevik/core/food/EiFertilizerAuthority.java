/*
 * Loads the single brirevik:profiles JSON during data reload and turns it into a volatile Profiles
 * snapshot. The snapshot maps fertilizer fluids, per 1000 mB, and one legacy dose to counts of
 * native TFC fertilizer items. forFluid and legacyPaidDose resolve a profile into a Dose by
 * summing each native fertilizer's nitrogen, phosphorus and potassium, scaled by item count.
 * requireNativeProfiles checks the mapping against EI fertilizer potency in both directions, and
 * consumeCompleteDose drains input fluid only when the whole amount is present. Dose is stored in
 * a versioned tag and feeds nutrients into the farmland under a live crop. initialize registers
 * the listener, so each reload event adds a fresh instance.
 */
package brirevik.core.food;

import aztech.modern_industrialization.inventory.MIFluidStorage;
import aztech.modern_industrialization.machines.components.MultiblockInventoryComponent;
import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;
import aztech.modern_industrialization.util.Simulation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import brirevik.core.Createch2Core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blockentities.FarmlandBlockEntity;
import net.dries007.tfc.common.blockentities.IFarmland;
import net.dries007.tfc.common.blocks.crop.CropHelpers;
import net.dries007.tfc.common.blocks.crop.ICropBlock;
import net.dries007.tfc.util.data.Fertilizer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.swedz.extended_industrialization.datamap.FertilizerPotency;

import org.jetbrains.annotations.Nullable;

/**
 * Reload listener that reads exactly one brirevik:profiles JSON mapping fertilizer fluids and a
 * legacy paid dose to native TFC fertilizer equivalents.
 */
public final class EiFertilizerAuthority extends SimpleJsonResourceReloadListener {
  /**
   * One native fertilizer id and how many of its items a profile unit counts as; readEquivalents
   * keeps items finite and above zero.
   */
  private record Equivalent(ResourceLocation fertilizer, double items) {}
  private record Profiles(
      Map<ResourceLocation, List<Equivalent>> fluids,
      List<Equivalent> legacy) {}

  /**
   * Replaced whole by apply, so readers see either the old or the new snapshot, never a mix.
   * Before the first load, fluid lookups return null and legacyPaidDose throws, because an empty
   * list resolves to an all-zero Dose.
   */
  private static volatile Profiles profiles = new Profiles(Map.of(), List.of());

  /**
   * SimpleJsonResourceReloadListener reads every JSON under the ei_fertilizer_authority directory
   * and keys each one by namespace and relative path.
   */
  private EiFertilizerAuthority() { super(new Gson(), "ei_fertilizer_authority"); }

  public static void initialize() {
    NeoForge.EVENT_BUS.addListener(EiFertilizerAuthority::addReloadListener);
  }

  private static void addReloadListener(AddReloadListenerEvent event) {
    event.addListener(new EiFertilizerAuthority());
  }

  @Override
  protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager manager,
                       ProfilerFiller profiler) {
    var application = resources.get(ResourceLocation.fromNamespaceAndPath("brirevik", "profiles"));
    // Any extra file, from any namespace, fails the whole reload instead of being ignored.
    if (application == null || resources.size() != 1) {
      throw new JsonParseException("Exactly one brirevik:profiles EI fertilizer authority is required");
    }
    var root = application.getAsJsonObject();
    if (GsonHelper.getAsInt(root, "schema_version") != 1) {
      throw new JsonParseException("Unsupported EI fertilizer authority schema");
    }

    var fluids = new HashMap<ResourceLocation, List<Equivalent>>();
    for (var entry : GsonHelper.getAsJsonObject(root, "fluids").entrySet()) {
      var id = ResourceLocation.parse(entry.getKey());
      // containsKey rejects unregistered ids; isEmpty also rejects an entry that names the
      // registered empty fluid.
      if (!BuiltInRegistries.FLUID.containsKey(id) || BuiltInRegistries.FLUID.get(id).defaultFluidState().isEmpty()) {
        throw new JsonParseException("Unknown/empty EI fertilizer fluid: " + id);
      }
      // These counts apply per 1000 mB; forFluid scales them by amount / 1000.
      fluids.put(id, readEquivalents(entry.getValue().getAsJsonObject().get("per_1000_mb")));
    }
    if (fluids.isEmpty()) {
      throw new JsonParseException("EI fertilizer fluid authority is empty");
    }
    // Assigned only after every fluid and the legacy list have parsed, so a throw anywhere above
    // keeps the previous snapshot.
    profiles = new Profiles(
        Map.copyOf(fluids),
        readEquivalents(root.get("legacy_paid_dose")));
    Createch2Core.LOGGER.info("[Createch 2 Core] EI TFC fertilizer authority loaded: {} fluid profiles",
        fluids.size());
  }

  /**
   * Fertilizer ids are not checked here; an unknown id only fails later, in resolve, through
   * getOrThrow.
   */
  private static List<Equivalent> readEquivalents(JsonElement array) {
    var result = new ArrayList<Equivalent>();
    for (var value : array.getAsJsonArray()) {
      var entry = value.getAsJsonObject();
      double items = GsonHelper.getAsDouble(entry, "items");
      // isFinite rejects NaN and both infinities; zero and negative counts are rejected too.
      if (!Double.isFinite(items) || items <= 0D) {
        throw new JsonParseException("Fertilizer equivalents must be finite and positive");
      }
      result.add(new Equivalent(
          ResourceLocation.parse(GsonHelper.getAsString(entry, "fertilizer")),
          items));
    }
    if (result.isEmpty()) {
      throw new JsonParseException("A fertilizer profile needs at least one native equivalent");
    }
    return List.copyOf(result);
  }

  public static @Nullable Dose forFluid(Fluid fluid, int amount) {
    var equivalents = profiles.fluids.get(BuiltInRegistries.FLUID.getKey(fluid));
    // Returns null when the fluid has no profile. For 250 mB the multiplier is 0.25, so an
    // equivalent of 2 items adds half an item's nutrients.
    return equivalents == null ? null : resolve(equivalents, amount / 1000D);
  }

  public static Dose legacyPaidDose() {
    return resolve(profiles.legacy, 1D);
  }

  /**
   * Sums in double and narrows to float once at the end. Example: one equivalent of 2 items whose
   * fertilizer has nitrogen 0.1, at multiplier 0.25, gives nitrogen 0.1 × 0.5 = 0.05.
   */
  private static Dose resolve(List<Equivalent> equivalents, double multiplier) {
    double n = 0D;
    double p = 0D;
    double k = 0D;
    for (var equivalent : equivalents) {
      var nativeFertilizer = Fertilizer.MANAGER.getOrThrow(equivalent.fertilizer);
      double scale = equivalent.items * multiplier;
      n += nativeFertilizer.nitrogen() * scale;
      p += nativeFertilizer.phosphorus() * scale;
      k += nativeFertilizer.potassium() * scale;
    }
    var result = new Dose((float) n, (float) p, (float) k);
    // An amount of zero or less makes every nutrient zero or negative, so forFluid throws here
    // rather than returning an empty dose.
    if (!result.valid()) {
      throw new IllegalStateException("EI fertilizer equivalents resolve to invalid nutrients");
    }
    return result;
  }

  /**
   * Resolves the legacy dose first, then each profiled fluid at EI's per-tick consumption amount,
   * so every profile must give a valid dose at that amount. The last loop fails on any fluid that
   * has EI potency but no profile.
   */
  public static void requireNativeProfiles() {
    legacyPaidDose();
    for (var id : profiles.fluids.keySet()) {
      var fluid = BuiltInRegistries.FLUID.get(id);
      var potency = FertilizerPotency.getFor(fluid);
      if (potency == null) {
        throw new IllegalStateException("Missing native EI fertilizer potency: " + id);
      }
      forFluid(fluid, potency.mbToConsumePerFertilizerTick());
    }
    for (var fluid : BuiltInRegistries.FLUID) {
      if (FertilizerPotency.getFor(fluid) != null
          && !profiles.fluids.containsKey(BuiltInRegistries.FLUID.getKey(fluid))) {
        throw new IllegalStateException("Unclassified native EI fertilizer: " + BuiltInRegistries.FLUID.getKey(fluid));
      }
    }
  }

  // Extracts only if the whole amount is available; a partial extraction is rolled back.
  public static boolean consumeCompleteDose(MultiblockInventoryComponent inventory, Fluid fluid,
                                            int amount, Simulation simulation) {
    // A non-positive amount reports false without opening a transaction.
    if (amount <= 0) {
      return false;
    }
    // Collects each distinct resource of this fluid held in the input slots, so resources that
    // differ beyond the fluid itself are drained one after another.
    var variants = inventory.getFluidInputs().stream()
        .map(slot -> slot.getResource())
        .filter(candidate -> candidate.getFluid() == fluid)
        .distinct()
        .toList();
    var storage = new MIFluidStorage(inventory.getFluidInputs());
    // Closing the root transaction without commit rolls back every extraction, so a shortfall or a
    // simulation leaves the storage unchanged.
    try (var transaction = Transaction.openRoot()) {
      long remaining = amount;
      for (var variant : variants) {
        // Example: amount 100 with a first variant giving 60 leaves 40; a second variant giving 40
        // reaches 0 and returns true.
        remaining -= storage.extractAllSlot(variant, remaining, transaction);
        if (remaining == 0L) {
          // When simulating, true is returned but the transaction closes uncommitted.
          if (simulation.isActing()) {
            transaction.commit();
          }
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Nutrient amounts on the same scale as a native TFC Fertilizer's.
   */
  public record Dose(float nitrogen, float phosphorus, float potassium) {
    /**
     * Needs all three values finite and non-negative, and at least one above zero.
     */
    private boolean valid() {
      return Float.isFinite(nitrogen) && Float.isFinite(phosphorus) && Float.isFinite(potassium)
          && nitrogen >= 0F && phosphorus >= 0F && potassium >= 0F
          && (nitrogen > 0F || phosphorus > 0F || potassium > 0F);
    }

    public CompoundTag toTag() {
      var tag = new CompoundTag();
      tag.putInt("version", 1);
      tag.putFloat("nitrogen", nitrogen);
      tag.putFloat("phosphorus", phosphorus);
      tag.putFloat("potassium", potassium);
      return tag;
    }

    /**
     * A missing version reads as 0, so old or foreign tags, absent numeric fields and invalid
     * values all give null.
     */
    public static @Nullable Dose fromTag(CompoundTag tag) {
      if (tag.getInt("version") != 1
          || !tag.contains("nitrogen", Tag.TAG_ANY_NUMERIC)
          || !tag.contains("phosphorus", Tag.TAG_ANY_NUMERIC)
          || !tag.contains("potassium", Tag.TAG_ANY_NUMERIC)) {
        return null;
      }
      var dose = new Dose(tag.getFloat("nitrogen"), tag.getFloat("phosphorus"),
          tag.getFloat("potassium"));
      return dose.valid() ? dose : null;
    }

    /**
     * Wraps the dose in a Fertilizer with an empty ingredient so the TFC farmland methods can take
     * it.
     */
    private Fertilizer fertilizer() {
      return new Fertilizer(Ingredient.EMPTY, nitrogen, phosphorus, potassium);
    }

    /**
     * The crop must still be the exact state passed in, have a CropBlockEntity and be able to
     * survive there. The farmland is the block entity directly below.
     */
    private @Nullable IFarmland farmland(Level level, BlockPos pos, BlockState state) {
      if (!(state.getBlock() instanceof ICropBlock)
          || level.getBlockState(pos) != state
          || !(level.getBlockEntity(pos) instanceof CropBlockEntity)
          || !state.canSurvive(level, pos)) {
        return null;
      }
      return level.getBlockEntity(pos.below()) instanceof IFarmland farmland ? farmland : null;
    }

    /**
     * True when some nutrient below 1 would rise once capped at 1. Example: nitrogen 0.9 plus 0.2
     * × modifier 1 gives min(1, 1.1) = 1 > 0.9; a nutrient already at 1 never counts.
     */
    public boolean canApply(Level level, BlockPos pos, BlockState state) {
      var farmland = farmland(level, pos, state);
      if (farmland == null) {
        return false;
      }
      float modifier = CropHelpers.getSoilModifier(level.getBlockState(pos.below()));
      var fertilizer = fertilizer();
      for (var nutrient : FarmlandBlockEntity.NutrientType.VALUES) {
        float before = farmland.getNutrient(nutrient);
        if (before < 1F && Math.min(1F, before + fertilizer.getNutrient(nutrient) * modifier) > before) {
          return true;
        }
      }
      return false;
    }

    /**
     * Rechecks the same conditions and then adds the nutrients. It returns true only if a nutrient
     * actually rose, judged from values read just before the addition.
     */
    public boolean apply(Level level, BlockPos pos, BlockState state) {
      if (!canApply(level, pos, state)) {
        return false;
      }
      var farmland = farmland(level, pos, state);
      if (farmland == null) {
        return false;
      }
      float n = farmland.getNutrient(FarmlandBlockEntity.NutrientType.NITROGEN);
      float p = farmland.getNutrient(FarmlandBlockEntity.NutrientType.PHOSPHOROUS);
      float k = farmland.getNutrient(FarmlandBlockEntity.NutrientType.POTASSIUM);
      farmland.addNutrients(fertilizer(), CropHelpers.getSoilModifier(level.getBlockState(pos.below())));
      return farmland.getNutrient(FarmlandBlockEntity.NutrientType.NITROGEN) > n
          || farmland.getNutrient(FarmlandBlockEntity.NutrientType.PHOSPHOROUS) > p
          || farmland.getNutrient(FarmlandBlockEntity.NutrientType.POTASSIUM) > k;
    }
  }
}
