// Stand-in for NeoForge's FluidType: the kind of fluid an entity can stand in, by name.
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String name;

    public FluidType(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
