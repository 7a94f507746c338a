/*
 * Re-runs the Create Fishery Industry recipe manager's server-started hook through reflection
 * during a server-wide datapack sync, but only when that mod is loaded at one exact version
 * string. It then logs how many recipes the manager gained.
 */
package brirevik.core.compat;

import brirevik.core.Createch2Core;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public final class FisheryDynamicRecipeReload {
   private FisheryDynamicRecipeReload() {
   }

   public static void onDatapackSync(OnDatapackSyncEvent event) {
      // A non-null player means a single player is being synced on login, so only the all-players
      // sync that follows a reload goes on.
      if (event.getPlayer() != null) {
         return;
      } else if (!ModList.get()
            .getModContainerById("createfisheryindustry")
            .map(mod -> mod.getModInfo().getVersion().toString().equals("5.1.2"))
            .orElse(false)) {
         return;
      }

      MinecraftServer server = event.getPlayerList().getServer();
      // Recipes are counted before and after the reflective call, so the logged figure is a net
      // change and can be zero or negative.
      int before = server.getRecipeManager().getRecipes().size();

      // A missing class or method, or an exception thrown inside the hook, becomes an
      // IllegalStateException that escapes the event handler.
      try {
         Class<?> manager = Class.forName("com.adonis.createfisheryindustry.recipe.CreateFisheryRecipeManager");
         manager.getMethod("onServerStarted", ServerStartedEvent.class).invoke(null, new ServerStartedEvent(server));
      } catch (ReflectiveOperationException error) {
         throw new IllegalStateException("Create Fishery Industry native recipe reload repair failed", error);
      }

      int added = server.getRecipeManager().getRecipes().size() - before;
      Createch2Core.LOGGER.info("[Createch 2 Core] Fishery native reload generators restored {} recipes", added);
   }
}
