// Stand-in for Minecraft's FeatureConfiguration: marks the settings record of a feature.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
