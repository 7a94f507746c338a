package brirevik.core.compat;

/** Wraps an out-of-range saw recipe index back to the first recipe. */
public final class SawRecipeCycle {
    private SawRecipeCycle() {
    }

    public static int selectedIndex(int computedIndex, int recipeCount) {
        if (computedIndex < 0 || recipeCount <= 0) {
            throw new IllegalArgumentException("Saw selection requires a nonempty list and a nonnegative index");
        }
        // Any index at or past the count wraps to 0, for example index 3 with 3 recipes gives 0.
        // It does not wrap modulo the count.
        return computedIndex < recipeCount ? computedIndex : 0;
    }
}
