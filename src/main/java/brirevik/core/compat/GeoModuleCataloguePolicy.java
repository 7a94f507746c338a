/*
 * Decides whether a named geo module can be calibrated, testing its required GT item ids against
 * caller-supplied predicates for item and mod presence. A null name or a name missing from
 * REQUIRED_ITEMS gives false.
 */
package brirevik.core.compat;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class GeoModuleCataloguePolicy {
   private static final Map<String, List<String>> REQUIRED_ITEMS = Map.of(
      "TIN", List.of("gtceu:tin_ingot"),
      "PLATINUM", List.of("gtceu:raw_platinum", "gtceu:platinum_ingot"),
      "MAGNETITE", List.of("gtceu:raw_magnetite", "minecraft:iron_ingot"),
      "THORIUM", List.of("gtceu:raw_thorium", "gtceu:thorium_dust"),
      "URANIUM", List.of("gtceu:raw_pitchblende", "gtceu:uranium_238_dust"),
      "URANINITE", List.of("gtceu:raw_uraninite", "gtceu:uraninite_dust"),
      "WOLFRAMITE", List.of("gtceu:tungsten_ingot")
   );

   private GeoModuleCataloguePolicy() {
   }

   public static boolean hasGtCalibration(String moduleName, Predicate<String> hasItem, Predicate<String> hasMod) {
      if (moduleName == null) {
         return false;
      }

      List<String> required = REQUIRED_ITEMS.get(moduleName);
      if (required == null) {
         return false;
      }

      // PLATINUM also needs the createpropulsion mod, and this is checked before any item.
      if (moduleName.equals("PLATINUM") && !hasMod.test("createpropulsion")) {
         return false;
      }

      for (String id : required) {
         if (!hasItem.test(id)) {
            return false;
         }
      }

      // TIN and WOLFRAMITE must also have at least one of two raw ores once their required list
      // passes; for example, TIN passes with tin_ingot and raw_cassiterite even without raw_tin.
      if (moduleName.equals("TIN")) {
         return hasItem.test("gtceu:raw_tin") || hasItem.test("gtceu:raw_cassiterite");
      }
      if (moduleName.equals("WOLFRAMITE")) {
         return hasItem.test("gtceu:raw_scheelite") || hasItem.test("gtceu:raw_tungstate");
      }

      return true;
   }
}
