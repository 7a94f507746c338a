/*
 * Parses ids of the form greate:integration/<namespace>/<path> back to <namespace>:<path>, and
 * combines that with caller-supplied predicates to decide whether a recipe is locked.
 */
package brirevik.core.compat;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/**
 * Maps Greate's converted recipe aliases back to their source recipes and decides whether they are locked.
 */
public final class GreateRecipeLocks {
   private static final String PREFIX = "integration/";

   private GreateRecipeLocks() {
   }

   public static boolean mayBeConverted(ResourceLocation id) {
      return id != null
            && id.getNamespace().equals("greate")
            && id.getPath().startsWith(PREFIX);
   }

   public static ResourceLocation sourceOf(ResourceLocation alias) {
      if (!mayBeConverted(alias)) {
         return null;
      }

      String path = alias.getPath().substring(PREFIX.length());
      int slash = path.indexOf('/');
      // An empty namespace or an empty remainder gives null; for example, integration/gtceu/
      // fails, while integration/gtceu/a/b gives gtceu:a/b because only the first slash splits.
      if (slash <= 0 || slash == path.length() - 1) {
         return null;
      }

      String namespace = path.substring(0, slash);
      // A source namespace of greate is refused, and tryBuild also yields null for characters that
      // are invalid in an id.
      if (namespace.equals("greate")) {
         return null;
      }
      return ResourceLocation.tryBuild(namespace, path.substring(slash + 1));
   }

   public static boolean blocked(
         boolean ordinary,
         ResourceLocation alias,
         Predicate<ResourceLocation> isConverted,
         Predicate<ResourceLocation> sourceExists,
         Predicate<ResourceLocation> sourceBlocked) {
      // An ordinary block always wins; otherwise only a real converted alias is blocked, and only
      // when its source is gone or is itself blocked.
      if (ordinary) {
         return true;
      }

      ResourceLocation source = sourceOf(alias);
      if (source == null || !isConverted.test(alias)) {
         return false;
      }
      return !sourceExists.test(source) || sourceBlocked.test(source);
   }
}
