// Stand-in for Rhino's Context: a script context of one factory, converting script values to Java.
package dev.latvian.mods.rhino;

import dev.latvian.mods.rhino.type.TypeInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Context {
    private final ContextFactory factory;

    public Context(final ContextFactory factory) {
        this.factory = factory;
    }

    /**
     * Converts a script value to the target type: a value already of that type is kept, a list or array becomes
     * an array of converted elements, a single value a one-element array, and anything becomes a String by its text.
     */
    public Object jsToJava(final Object value, final TypeInfo target) {
        return convert(value, target.asClass());
    }

    private static Object convert(final Object value, final Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type.isArray()) {
            final List<Object> elements = new ArrayList<>();
            if (value instanceof Iterable<?> iterable) {
                iterable.forEach(elements::add);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    elements.add(Array.get(value, i));
                }
            } else {
                elements.add(value);
            }
            final Object array = Array.newInstance(type.getComponentType(), elements.size());
            for (int i = 0; i < elements.size(); i++) {
                Array.set(array, i, convert(elements.get(i), type.getComponentType()));
            }
            return array;
        }
        if (type == String.class) {
            return value.toString();
        }
        throw new IllegalArgumentException("Cannot convert " + value + " to " + type.getName());
    }
}
