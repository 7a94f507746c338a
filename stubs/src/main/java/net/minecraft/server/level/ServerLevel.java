// Stand-in for Minecraft's ServerLevel: a level of a server, registered in the server's levels by dimension.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(final MinecraftServer server, final ResourceKey<Level> dimension, final int minBuildHeight,
            final int height) {
        super(dimension, false, minBuildHeight, height);
        this.server = server;
        server.levels.put(dimension, this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
