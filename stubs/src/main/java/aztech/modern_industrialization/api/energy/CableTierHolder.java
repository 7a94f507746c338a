// Stand-in for Modern Industrialization's CableTierHolder: a block with a cable tier.
package aztech.modern_industrialization.api.energy;

public interface CableTierHolder {
    CableTier getCableTier();
}
