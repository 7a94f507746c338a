// Stand-in for Modern Industrialization's AbstractConfigurableStack: a machine slot holding an amount of one
// resource, which can be locked to one item or fluid; listeners hear of changes.
package aztech.modern_industrialization.inventory;

import java.util.ArrayList;
import java.util.List;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;

public abstract class AbstractConfigurableStack<T, K> {
    protected K key;
    protected long amount;
    protected T lockedInstance;
    private final List<Runnable> listeners = new ArrayList<>();

    protected AbstractConfigurableStack(final K key, final long amount) {
        this.key = key == null ? blank() : key;
        this.amount = amount;
    }

    /** The resource of an empty slot. */
    protected abstract K blank();

    public K getResource() {
        return key;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return amount <= 0 || key.equals(blank());
    }

    public void setKey(final K key) {
        this.key = key;
        notifyListeners();
    }

    public void increment(final long by) {
        amount += by;
        notifyListeners();
    }

    /** Takes some of the amount; an emptied slot forgets its resource (becomes blank). */
    public void decrement(final long by) {
        amount -= by;
        if (amount <= 0) {
            amount = 0;
            key = blank();
        }
        notifyListeners();
    }

    /** Takes up to maxAmount of the resource, undone if the transaction rolls back; the amount taken. */
    public long extract(final K resource, final long maxAmount, final Transaction transaction) {
        if (isEmpty() || !key.equals(resource)) {
            return 0;
        }
        final long taken = Math.min(maxAmount, amount);
        final K previousKey = key;
        final long previousAmount = amount;
        transaction.addRollback(() -> {
            key = previousKey;
            amount = previousAmount;
        });
        decrement(taken);
        return taken;
    }

    public T getLockedInstance() {
        return lockedInstance;
    }

    public void addListener(final Runnable listener) {
        listeners.add(listener);
    }

    protected void notifyListeners() {
        listeners.forEach(Runnable::run);
    }
}
