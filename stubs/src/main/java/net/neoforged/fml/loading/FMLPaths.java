// Stand-in for FML's FMLPaths: the game directory and its config folder (the working directory's).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(final String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Path.of(System.getProperty("user.dir")).resolve(relative).toAbsolutePath().normalize();
    }
}
