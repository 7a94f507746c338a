// Stand-in for Modern Industrialization's CrafterAccess: read access to a machine's crafter.
package aztech.modern_industrialization.api.machine.component;

public interface CrafterAccess {
    boolean hasActiveRecipe();
}
