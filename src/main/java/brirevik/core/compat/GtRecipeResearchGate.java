package brirevik.core.compat;

import java.util.function.BooleanSupplier;

public final class GtRecipeResearchGate {
    private GtRecipeResearchGate() {
    }

    /**
     * A registered research entry defers to its current blocked state. An unregistered one is
     * blocked only when it belongs to the brirevik namespace.
     */
    public static boolean blocks(
        String namespace, boolean registered, BooleanSupplier currentBlocked
    ) {
        return registered ? currentBlocked.getAsBoolean() : namespace.equals("brirevik");
    }
}
