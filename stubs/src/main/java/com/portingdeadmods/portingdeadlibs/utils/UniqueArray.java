// Stand-in for PortingDeadLibs' UniqueArray: an ordered list that ignores elements it already holds.
package com.portingdeadmods.portingdeadlibs.utils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list keeps order and a set tracks membership, so adding an element already held changes
 * nothing and add returns false.
 */
public class UniqueArray<T> extends AbstractList<T> {
    private final List<T> elements = new ArrayList<>();
    private final Set<T> seen = new HashSet<>();

    public UniqueArray() {
    }

    @Override
    public T get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public boolean contains(Object value) {
        return seen.contains(value);
    }

    @Override
    public boolean add(T value) {
        if (!seen.add(value)) return false;
        elements.add(value);
        modCount++;
        return true;
    }

    @Override
    public void add(int index, T value) {
        if (seen.add(value)) {
            elements.add(index, value);
            modCount++;
        }
    }

    @Override
    public T remove(int index) {
        T removed = elements.remove(index);
        seen.remove(removed);
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        elements.clear();
        seen.clear();
        modCount++;
    }
}
