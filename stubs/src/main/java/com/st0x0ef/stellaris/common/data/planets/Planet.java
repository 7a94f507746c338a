// Stand-in for Stellaris's Planet: a planet's dimension and whether it has breathable air.
package com.st0x0ef.stellaris.common.data.planets;

import net.minecraft.resources.ResourceLocation;

public record Planet(ResourceLocation dimension, boolean oxygen) {
}
