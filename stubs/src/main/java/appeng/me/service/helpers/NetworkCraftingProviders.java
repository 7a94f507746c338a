// Stand-in for AE2's NetworkCraftingProviders: the patterns of a network, indexed by their primary output, and the
// keys level emitters can request crafting of.
package appeng.me.service.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEKey;

public class NetworkCraftingProviders {
    private final Map<AEKey, List<IPatternDetails>> craftableItems = new HashMap<>();
    private final Map<AEKey, Integer> emitableItems = new HashMap<>();

    /** Mounts a provider's patterns; the returned state unmounts them. */
    public Object addProvider(final List<IPatternDetails> patterns) {
        final ProviderState state = new ProviderState(patterns);
        state.mount();
        return state;
    }

    public void removeProvider(final Object state) {
        ((ProviderState) state).unmount();
    }

    public void addEmitable(final AEKey key) {
        emitableItems.merge(key, 1, Integer::sum);
    }

    public Collection<IPatternDetails> getCraftingFor(final AEKey whatToCraft) {
        return List.copyOf(craftableItems.getOrDefault(whatToCraft, List.of()));
    }

    public boolean canEmitFor(final AEKey key) {
        return emitableItems.containsKey(key);
    }

    private class ProviderState {
        private final List<IPatternDetails> patterns;

        ProviderState(final List<IPatternDetails> patterns) {
            this.patterns = List.copyOf(patterns);
        }

        void mount() {
            for (final IPatternDetails pattern : patterns) {
                craftableItems.computeIfAbsent(pattern.getPrimaryOutput().what(), key -> new ArrayList<>()).add(pattern);
            }
        }

        void unmount() {
            for (final IPatternDetails pattern : patterns) {
                final AEKey output = pattern.getPrimaryOutput().what();
                final List<IPatternDetails> list = craftableItems.get(output);
                if (list != null && list.remove(pattern) && list.isEmpty()) {
                    craftableItems.remove(output);
                }
            }
        }
    }
}
