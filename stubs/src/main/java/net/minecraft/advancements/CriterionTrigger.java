// Stand-in for Minecraft's CriterionTrigger: a kind of advancement criterion that players' listeners wait on.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListeners(PlayerAdvancements advancements);

    /** A criterion of an advancement waiting for its conditions; run awards it. */
    record Listener<T extends CriterionTriggerInstance>(T trigger, ResourceLocation advancement, String criterion) {
        public void run(final PlayerAdvancements advancements) {
            advancements.award(advancement, criterion);
        }
    }
}
