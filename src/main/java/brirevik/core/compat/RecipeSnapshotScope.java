package brirevik.core.compat;

/**
 * Per-thread, nestable marker that a recipe or storage snapshot is being captured. While any scope
 * is open on a thread, active() is true there.
 */
public final class RecipeSnapshotScope implements AutoCloseable {
    private static final ThreadLocal<int[]> DEPTH = new ThreadLocal<>();
    private boolean closed;

    private RecipeSnapshotScope() {
    }

    public static RecipeSnapshotScope open() {
        var depth = DEPTH.get();
        if (depth == null) {
            depth = new int[1];
            DEPTH.set(depth);
        }
        depth[0]++;
        return new RecipeSnapshotScope();
    }

    public static boolean active() {
        return DEPTH.get() != null;
    }

    @Override
    public void close() {
        // Closing is idempotent, so a second close does not end an outer scope.
        if (this.closed)
            return;
        this.closed = true;
        var depth = DEPTH.get();
        // The thread-local is removed once the outermost scope closes.
        if (--depth[0] == 0)
            DEPTH.remove();
    }
}
