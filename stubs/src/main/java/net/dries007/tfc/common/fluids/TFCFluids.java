// Stand-in for TFC's TFCFluids: TFC's fluids with their NeoForge fluid types.
package net.dries007.tfc.common.fluids;

import net.neoforged.neoforge.fluids.FluidType;

public final class TFCFluids {
    public static final FluidPair SPRING_WATER = new FluidPair(new FluidType("tfc:spring_water"));

    private TFCFluids() {
    }

    public record FluidPair(FluidType type) {
        public FluidType getType() {
            return type;
        }
    }
}
