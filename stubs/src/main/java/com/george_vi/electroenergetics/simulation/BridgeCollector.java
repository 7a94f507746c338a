// Stand-in for Electro-Energetics' BridgeCollector: gathers the circuit elements devices add before a simulation step.
package com.george_vi.electroenergetics.simulation;

import java.util.ArrayList;
import java.util.List;

public class BridgeCollector {
    public record Element(String kind, int first, int second, double a, double b) {
    }

    private final List<Element> elements = new ArrayList<>();

    public Builder builder() {
        return new Builder();
    }

    public List<Element> elements() {
        return elements;
    }

    public final class Builder {
        public Builder energyLimitedSource(final int first, final int second, final double available, final double voltage) {
            elements.add(new Element("source", first, second, available, voltage));
            return this;
        }

        public Builder resistor(final int first, final int second, final double resistance) {
            elements.add(new Element("resistor", first, second, resistance, 0.0));
            return this;
        }
    }
}
