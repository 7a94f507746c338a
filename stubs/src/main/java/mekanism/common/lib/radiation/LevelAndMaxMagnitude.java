// Stand-in for Mekanism's LevelAndMaxMagnitude: the radiation an entity is exposed to and the strongest source.
package mekanism.common.lib.radiation;

public record LevelAndMaxMagnitude(double level, double maxMagnitude) {
}
