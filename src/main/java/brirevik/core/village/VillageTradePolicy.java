/*
 * Judges one offer: buying currency needs a listed input and no second cost; otherwise currency
 * must be the first cost, services may add the map second cost, sales none.
 */
package brirevik.core.village;

import java.util.Set;

public final class VillageTradePolicy {
    private VillageTradePolicy() {}

    public static boolean allows(
            String currency,
            Set<String> procurementInputs,
            Set<String> sales,
            Set<String> services,
            String mapSecondCost,
            String costA,
            String costB,
            String result) {
        if (result.equals(currency)) {
            return procurementInputs.contains(costA) && costB.isEmpty();
        }
        if (!costA.equals(currency)) {
            return false;
        }
        if (services.contains(result)) {
            return costB.isEmpty() || costB.equals(mapSecondCost);
        }
        return sales.contains(result) && costB.isEmpty();
    }
}
