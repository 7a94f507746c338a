package brirevik.core.compat;

/** Per-player recipe probe scope; absence deliberately means "scan every definition". */
public final class RecipeUnlockScope {
    private record Query(Object owner, Object player, Object recipe) {}
    private static final ThreadLocal<Query> CURRENT = new ThreadLocal<>();
    private RecipeUnlockScope() {}

    public static void run(Object owner, Object player, Object recipe, Runnable body) {
        // Saves the outer query so that nested runs restore it on exit, even if body throws. The
        // thread-local is cleared only when the outermost run ends.
        Query previous = CURRENT.get();
        CURRENT.set(new Query(owner, player, recipe));
        try { body.run(); }
        finally {
            if (previous == null) CURRENT.remove();
            else CURRENT.set(previous);
        }
    }

    /** Narrows to the queried recipe only when the current query has the same owner and player. */
    public static <K, V> Iterable<V> candidates(Object owner, Object player, RecipeListenerIndex<K, V> index) {
        Query query = CURRENT.get();
        // Owner and player are compared by identity. With no query or a mismatch, the whole index
        // is returned.
        return query == null || query.owner != owner || query.player != player ? index : index.candidates((K) query.recipe);
    }
}
