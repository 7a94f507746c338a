// Stand-in for Minecraft's ClientLevel: the client's copy of the level it is in.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The recipes the server synced to this client. */
    private final RecipeManager recipeManager;

    public ClientLevel(final ResourceKey<Level> dimension, final int minBuildHeight, final int height,
            final RecipeManager recipeManager) {
        super(dimension, true, minBuildHeight, height);
        this.recipeManager = recipeManager;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return this.recipeManager;
    }
}
