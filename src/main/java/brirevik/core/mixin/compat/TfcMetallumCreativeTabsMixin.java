/*
 * Takes over the TFC Metallurgy creative-tab hook: the head injection into addCreative fills two
 * TFC tabs itself and then always cancels the original method, so that method never adds anything
 * to any tab. For the metals tab it adds every registered item in the tfc_metallurgy namespace
 * whose path ends in _bucket. For the building-blocks tab it adds the listed decorative items that
 * are registered. Any other tab gets nothing from this class. The first call logs a single line
 * saying the compatibility is active.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces TFC Metallurgy's creative-tab population: its buckets go into the
 * TFC metals tab and its decorative items into the TFC building blocks tab.
 */
@Pseudo
@Mixin(targets = "tfc_metallurgy.common.MetallurgyItemGroup", remap = false)
public abstract class TfcMetallumCreativeTabsMixin {
  /**
   * Both tab ids are compared by value with the location of the tab key that the event is
   * building.
   */
  private static final ResourceLocation TFC_BUILDING_BLOCKS =
      ResourceLocation.fromNamespaceAndPath("tfc", "00_tfc_building_blocks");
  private static final ResourceLocation TFC_METALS_INGREDIENTS =
      ResourceLocation.fromNamespaceAndPath("tfc", "08_tfc_metals_ingredients");
  private static final List<ResourceLocation> DECORATIVE_ITEMS = List.of(
      metallum("beryllium_copper_bell"),
      metallum("florentine_bronze_bell"),
      metallum("enderium_bars"),
      metallum("titanium_bars"),
      metallum("tungsten_bars"),
      metallum("tungsten_steel_bars"));
  /**
   * Shared by every call, so compareAndSet lets only the first call, even across threads, write
   * the log line.
   */
  private static final AtomicBoolean LOGGED = new AtomicBoolean();

  @Inject(method = "addCreative", at = @At("HEAD"), cancellable = true, remap = false)
  private static void brirevik$useCurrentTfcTabs(
      BuildCreativeModeTabContentsEvent event, CallbackInfo callback) {
    ResourceLocation tab = event.getTabKey().location();
    if (TFC_METALS_INGREDIENTS.equals(tab)) {
      // Sorting by the full id string gives a fixed order, not the registry's own order; for
      // example "tfc_metallurgy:a_bucket" comes before "tfc_metallurgy:b_bucket".
      BuiltInRegistries.ITEM.entrySet().stream()
          .filter(entry -> entry.getKey().location().getNamespace().equals("tfc_metallurgy"))
          .filter(entry -> entry.getKey().location().getPath().endsWith("_bucket"))
          .sorted(Comparator.comparing(entry -> entry.getKey().location().toString()))
          .forEach(entry -> event.accept(entry.getValue()));
    } else if (TFC_BUILDING_BLOCKS.equals(tab)) {
      DECORATIVE_ITEMS.forEach(id -> acceptIfPresent(event, id));
    }
    if (LOGGED.compareAndSet(false, true)) {
      Createch2Core.LOGGER.info(
          "[Createch 2 Core] TFC / TFC Metallurgy creative-tab compatibility: ACTIVE");
    }
    // Cancelling for every tab, not only the two matched above, means the original population
    // never runs at all.
    callback.cancel();
  }

  private static void acceptIfPresent(
      BuildCreativeModeTabContentsEvent event, ResourceLocation id) {
    // The item registry is a defaulted registry, so an id with no entry comes back as air rather
    // than null; the check below then skips ids whose mod content is absent.
    Item item = BuiltInRegistries.ITEM.get(id);
    if (item != Items.AIR) {
      event.accept(item);
    }
  }

  private static ResourceLocation metallum(String path) {
    return ResourceLocation.fromNamespaceAndPath("tfc_metallurgy", path);
  }
}
