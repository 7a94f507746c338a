// Stand-in for Minecraft's NonNullList: a list that refuses null elements.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * NonNullList here is a thin wrapper that only checks that set and add get no null.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(final List<E> list) {
        this.list = list;
    }

    /** A new empty growable list. */
    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    /** A fixed-size list with every element the default value. */
    public static <E> NonNullList<E> withSize(final int size, final E defaultValue) {
        Objects.requireNonNull(defaultValue);
        return new NonNullList<>(java.util.Arrays.asList((E[]) java.util.Collections.nCopies(size, defaultValue).toArray()));
    }

    /**
     * The default is dropped and the list can grow, unlike the game's of, which wraps the elements
     * in a fixed-size list and keeps the default so that clear refills every slot with it.
     */
    @SafeVarargs
    public static <E> NonNullList<E> of(final E defaultValue, final E... elements) {
        Objects.requireNonNull(defaultValue);
        final List<E> list = new ArrayList<>(elements.length);
        for (final E element : elements) {
            list.add(Objects.requireNonNull(element));
        }
        return new NonNullList<>(list);
    }

    @Override
    public E get(final int index) {
        return list.get(index);
    }

    @Override
    public E set(final int index, final E element) {
        return list.set(index, Objects.requireNonNull(element));
    }

    @Override
    public void add(final int index, final E element) {
        list.add(index, Objects.requireNonNull(element));
    }

    @Override
    public E remove(final int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
