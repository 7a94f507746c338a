// Stand-in for Minecraft's SimpleCriterionTrigger: keeps each player's listeners and, when triggered for a player,
// runs those whose conditions the event meets.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<CriterionTrigger.Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public final void addPlayerListener(final PlayerAdvancements advancements, final CriterionTrigger.Listener<T> listener) {
        this.players.computeIfAbsent(advancements, key -> new HashSet<>()).add(listener);
    }

    @Override
    public final void removePlayerListener(final PlayerAdvancements advancements, final CriterionTrigger.Listener<T> listener) {
        final Set<CriterionTrigger.Listener<T>> listeners = this.players.get(advancements);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) this.players.remove(advancements);
        }
    }

    @Override
    public final void removePlayerListeners(final PlayerAdvancements advancements) {
        this.players.remove(advancements);
    }

    protected void trigger(final ServerPlayer player, final Predicate<T> test) {
        final PlayerAdvancements advancements = player.getAdvancements();
        final Set<CriterionTrigger.Listener<T>> listeners = this.players.get(advancements);
        if (listeners == null || listeners.isEmpty()) return;
        final List<CriterionTrigger.Listener<T>> met = new ArrayList<>();
        for (final CriterionTrigger.Listener<T> listener : listeners) {
            // This stub checks only the given test; Minecraft also requires each instance's player
            // condition to match the player before that listener runs.
            if (test.test(listener.trigger())) met.add(listener);
        }
        for (final CriterionTrigger.Listener<T> listener : met) listener.run(advancements);
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
    }
}
