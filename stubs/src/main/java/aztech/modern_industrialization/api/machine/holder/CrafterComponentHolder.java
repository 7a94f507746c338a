// Stand-in for Modern Industrialization's CrafterComponentHolder: a machine with a crafter.
package aztech.modern_industrialization.api.machine.holder;

import aztech.modern_industrialization.api.machine.component.CrafterAccess;

public interface CrafterComponentHolder {
    CrafterAccess getCrafterComponent();
}
