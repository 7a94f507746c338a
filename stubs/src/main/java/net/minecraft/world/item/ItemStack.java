// Stand-in for Minecraft's ItemStack: an item, a count and typed data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(final Item item) {
        this(item, 1);
    }

    public ItemStack(final Item item, final int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    /** The item, or AIR for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean is(final Item other) {
        return getItem() == other;
    }

    /** The component's value, or null when the stack does not have it. */
    @SuppressWarnings("unchecked")
    public <T> T get(final DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    /** Sets (or with null removes) a component; returns its previous value. */
    @SuppressWarnings("unchecked")
    public <T> T set(final DataComponentType<? super T> type, final T value) {
        if (this == EMPTY) {
            throw new UnsupportedOperationException("The empty stack cannot hold components");
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
