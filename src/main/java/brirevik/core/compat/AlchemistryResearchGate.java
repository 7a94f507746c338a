/*
 * Decides whether an id may be used: any id outside a fixed set of eight passes at once, while an
 * id in the set passes only when there is a team context and the supplied unlocked check returns
 * true.
 */
package brirevik.core.compat;

import java.util.Set;
import java.util.function.BooleanSupplier;

public final class AlchemistryResearchGate {

    private static final Set<String> OWNED = Set.of(
        "brirevik:greate/suppliers/copper_element_feed",
        "brirevik:greate/suppliers/sulfur_element_feed",
        "brirevik:greate/suppliers/rhodium_fusion",
        "brirevik:greate/suppliers/rhodium_compaction",
        "brirevik:greate/suppliers/tin_element_feed",
        "brirevik:greate/suppliers/neodymium_element_feed",
        "brirevik:greate/suppliers/darmstadtium_fusion",
        "brirevik:greate/suppliers/darmstadtium_compaction"
    );

    private AlchemistryResearchGate() {}

    /**
     * The supplier is called only for an owned id with a team context, because || and &&
     * short-circuit, so any cost in it is skipped for every other id.
     */
    public static boolean allows(String id, boolean hasTeamContext, BooleanSupplier currentUnlocked) {
        return !OWNED.contains(id) || (hasTeamContext && currentUnlocked.getAsBoolean());
    }
}
