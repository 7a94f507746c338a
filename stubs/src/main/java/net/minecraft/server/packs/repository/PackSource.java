// Stand-in for Minecraft's PackSource: where a pack comes from, and whether it is enabled automatically.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource BUILT_IN = () -> true;

    boolean shouldAddAutomatically();
}
