// Stand-in for Zeta's EntitySpawnConfig: how often and in what groups a mob spawns.
package org.violetmoon.zeta.config.type;

public record EntitySpawnConfig(int weight, int min, int max) {
}
