// Stand-in for Modern Industrialization's CableTier: a voltage tier with the EU/t it carries.
package aztech.modern_industrialization.api.energy;

public final class CableTier {
    public static final CableTier LV = new CableTier("lv", 32L);
    public static final CableTier MV = new CableTier("mv", 128L);
    public static final CableTier HV = new CableTier("hv", 512L);
    public static final CableTier EV = new CableTier("ev", 2048L);

    public final String name;
    private final long eu;

    public CableTier(final String name, final long eu) {
        this.name = name;
        this.eu = eu;
    }

    public long getEu() {
        return eu;
    }
}
