/*
 * Short-circuits Helpers.discoverRegistryEnums for a fixed set of registry interfaces. The
 * interface's name is looked up in a table of enum class names. Names that are not in the table
 * fall through to the original discovery. For names that are in it, each candidate class is
 * loaded, checked to be an enum implementing the interface, and stored with its constants and mod
 * id in list order. The finished map is then returned in place of the original result. Any
 * candidate that fails to load or to validate throws, so discovery is never left half done.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tfcregistryapi.util.Helpers;

/** Resolves known registry types from a fixed, validated list of enum classes. */
@Mixin(value = Helpers.class, remap = false)
public abstract class TfcRegistryDiscoveryMixin {
  /**
   * Pairs a binary class name with the mod id passed to the RegistryEntry built for it.
   */
  @Unique
  private record Createch2RegistryCandidate(String className, String modId) {}

  /**
   * Keys are compared with Class.getName, so they and the candidate names use binary names, with $
   * for nested classes, as in SoilBlockType$Variant. Map.of also rejects duplicate keys when the
   * class initialises.
   */
  @Unique
  private static final Map<String, List<Createch2RegistryCandidate>> BRIREVIK$REGISTRY_CENSUS =
      Map.of(
          "net.dries007.tfc.util.registry.RegistryMetal", List.of(
              new Createch2RegistryCandidate("net.dries007.tfc.util.Metal", "tfc"),
              new Createch2RegistryCandidate("com.eerussianguy.firmalife.common.util.FLMetal",
                  "firmalife"),
              new Createch2RegistryCandidate("tfc_metallurgy.util.MetallurgyMetal",
                  "tfc_metallurgy")),
          "tfcregistryapi.util.registry.RegistryOre", List.of(new Createch2RegistryCandidate(
              "net.dries007.tfc.common.blocks.rock.Ore", "tfc")),
          "net.dries007.tfc.util.registry.RegistryRock", List.of(new Createch2RegistryCandidate(
              "net.dries007.tfc.common.blocks.rock.Rock", "tfc")),
          "tfcregistryapi.util.registry.RegistrySand", List.of(new Createch2RegistryCandidate(
              "net.dries007.tfc.common.blocks.soil.SandBlockType", "tfc")),
          "tfcregistryapi.util.registry.RegistrySoil", List.of(new Createch2RegistryCandidate(
              "net.dries007.tfc.common.blocks.soil.SoilBlockType", "tfc")),
          "net.dries007.tfc.util.registry.RegistrySoilVariant", List.of(
              new Createch2RegistryCandidate(
                  "net.dries007.tfc.common.blocks.soil.SoilBlockType$Variant", "tfc")),
          "net.dries007.tfc.util.registry.RegistryWood", List.of(
              new Createch2RegistryCandidate("net.dries007.tfc.common.blocks.wood.Wood", "tfc"),
              new Createch2RegistryCandidate("com.eerussianguy.beneath.common.blocks.Stem",
                  "beneath")));

  @Inject(method = "discoverRegistryEnums", at = @At("HEAD"), cancellable = true)
  private static <T> void brirevik$useValidatedRegistryCensus(Class<T> registryType,
      CallbackInfoReturnable<Map<Class<? extends T>, Helpers.RegistryEntry<T>>> callback) {
    List<Createch2RegistryCandidate> candidates =
        BRIREVIK$REGISTRY_CENSUS.get(registryType.getName());
    // Leaving the callback untouched lets the original discovery run for registry types not listed
    // here.
    if (candidates == null) {
      return;
    }

    long started = System.nanoTime();
    Map<Class<? extends T>, Helpers.RegistryEntry<T>> discovered = new LinkedHashMap<>();
    // The class loader that loaded this class is used to resolve every candidate.
    ClassLoader loader = TfcRegistryDiscoveryMixin.class.getClassLoader();
    for (Createch2RegistryCandidate candidate : candidates) {
      try {
        // Passing true runs each enum's static initialiser, so its constants exist before
        // getEnumConstants is read.
        Class<?> loaded = Class.forName(candidate.className(), true, loader);
        // The enum check also guards the next step, since getEnumConstants returns null for a
        // class that is not an enum.
        if (!loaded.isEnum() || !registryType.isAssignableFrom(loaded)) {
          throw new IllegalStateException(candidate.className()
              + " no longer implements " + registryType.getName());
        }
        // The cast is unchecked, but the isAssignableFrom test above has already shown that loaded
        // is a subtype of T.
        @SuppressWarnings("unchecked")
        Class<? extends T> enumClass = (Class<? extends T>) loaded;
        T[] values = enumClass.getEnumConstants();
        discovered.put(enumClass,
            new Helpers.RegistryEntry<>(List.of(values), candidate.modId()));
      } catch (ReflectiveOperationException | LinkageError error) {
        // Failures are rethrown rather than skipped, so one absent candidate class, for example
        // that of a mod that is not installed, fails the whole lookup for that registry type.
        throw new IllegalStateException(
            "[Createch 2 Core] TFC registry census failed for " + candidate.className(), error);
      }
    }

    // Elapsed nanoseconds are divided by one million and shown to three decimals; for example
    // 2,500,000 ns appears as 2.500 ms.
    Createch2Core.LOGGER.info(
        "[Createch 2 Core] TFC registry census resolved {} candidates for {} in {} ms",
        discovered.size(), registryType.getSimpleName(),
        String.format("%.3f", (System.nanoTime() - started) / 1_000_000.0));
    callback.setReturnValue(discovered);
  }
}
