// Stand-in for Minecraft's ReloadableServerResources: the datapack-driven managers of a server (its recipes).
package net.minecraft.server;

import dev.latvian.mods.kubejs.core.ReloadableServerResourcesKJS;
import dev.latvian.mods.kubejs.server.ServerScriptManager;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.item.crafting.RecipeManager;

/** KubeJS's mixin adds its server script manager to these resources; the stand-in carries it directly. */
public class ReloadableServerResources implements ReloadableServerResourcesKJS {
    private final RecipeManager recipes;
    private final net.minecraft.tags.TagManager tagManager = new net.minecraft.tags.TagManager();
    private final ServerScriptManager kjs$serverScriptManager = new ServerScriptManager();

    public ReloadableServerResources(final HolderLookup.Provider registries) {
        this.recipes = new RecipeManager(registries);
        // KubeJS loads its server scripts when the server's resources are built.
        this.kjs$serverScriptManager.load(System.currentTimeMillis());
    }

    /** The vanilla reload listeners, reloaded before those that mods add. */
    public List<PreparableReloadListener> listeners() {
        return List.of(tagManager, recipes);
    }

    /** Once every listener has reloaded: the new tags are in effect, and NeoForge tells the game so. */
    public void updateRegistryTags(final net.minecraft.core.RegistryAccess registries) {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TagsUpdatedEvent(
                registries, false, false));
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    @Override
    public ServerScriptManager kjs$getServerScriptManager() {
        return this.kjs$serverScriptManager;
    }
}
