// Stand-in for KubeJS's TargetedEventHandler: script listeners of one event, each for a target (an extra id).
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import dev.latvian.mods.kubejs.script.ScriptType;

public final class TargetedEventHandler<T> {
    private final Map<ScriptType, Map<T, List<Consumer<KubeEvent>>>> listeners = new ConcurrentHashMap<>();

    public void listen(final ScriptType type, final T target, final Consumer<KubeEvent> handler) {
        listeners.computeIfAbsent(type, t -> new ConcurrentHashMap<>()).computeIfAbsent(target, t -> new ArrayList<>())
                .add(handler);
    }

    public boolean hasListeners(final T target) {
        return listeners.values().stream().anyMatch(map -> !map.getOrDefault(target, List.of()).isEmpty());
    }

    /**
     * Returns nothing here, unlike KubeJS's post, which returns an event result to the caller.
     */
    public void post(final ScriptType type, final T target, final KubeEvent event) {
        for (final Consumer<KubeEvent> handler : listeners.getOrDefault(type, Map.of()).getOrDefault(target, List.of())) {
            handler.accept(event);
        }
    }
}
