/*
 * Accepts only data items, and when a bank is required, only those that are also data banks.
 */
package brirevik.core.compat;

public final class GtResearchDataPolicy {
    private GtResearchDataPolicy() {}

    public static boolean accepts(
        boolean dataItem,
        boolean requiresBank,
        boolean dataBank
    ) {
        return dataItem && (!requiresBank || dataBank);
    }
}
