// Stand-in for Modern Industrialization's (Fabric transfer) Transaction: changes made under it are undone when it
// closes without a commit.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements AutoCloseable {
    private final List<Runnable> rollbacks = new ArrayList<>();
    private boolean closed;

    private Transaction() {
    }

    public static Transaction openRoot() {
        return new Transaction();
    }

    /** Registers how to undo a change made under this transaction. */
    public void addRollback(final Runnable rollback) {
        rollbacks.add(rollback);
    }

    /** Keeps the changes and closes the transaction. */
    public void commit() {
        rollbacks.clear();
        closed = true;
    }

    /** Undoes the changes, last first, unless committed. */
    @Override
    public void close() {
        if (!closed) {
            for (int i = rollbacks.size() - 1; i >= 0; i--) {
                rollbacks.get(i).run();
            }
            closed = true;
        }
    }
}
