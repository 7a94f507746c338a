/*
 * Policy for drained Stellaris energy ingredients: a fixed allow-list of item ids, plus the rule
 * deciding when a stack counts as drained.
 */
package brirevik.core.compat;

import java.util.Set;

public final class DrainedStellarisEnergyPolicy {
    private static final Set<String> ITEMS = Set.of(
            "stellaris:battery", "stellaris:t1_bank", "stellaris:t2_bank", "stellaris:t3_bank");

    private DrainedStellarisEnergyPolicy() {
    }

    public static boolean allowsItem(final String id) {
        return ITEMS.contains(id);
    }

    /**
     * Accepts only the right item with the energy type present, and energy either absent or
     * exactly Integer 0. For example, Integer 5 fails, and a non-Integer zero such as Long 0 fails
     * too.
     */
    public static boolean accepts(final boolean correctItem, final boolean nativeTypePresent, final Object energy) {
        return correctItem && nativeTypePresent
                && (energy == null || energy instanceof Integer value && value == 0);
    }
}
