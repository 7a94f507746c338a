/*
 * Notifies FastFurnaceResearchRegistry for a team when a research completion or removal takes
 * effect. Each wrapper reads the team's research entry around the original call and sends the
 * notification in finally, so it is still sent when the original throws.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.impl.team.ResearchTeamImpl;

import brirevik.core.compat.FastFurnaceResearchRegistry;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = ResearchTeamImpl.class, remap = false)
public abstract class FastFurnaceResearchLifecycleMixin {
    /**
     * The condition is read before the original runs: the entry must already be marked researched
     * with exactly the given time, and otherwise no notification is sent.
     */
    @WrapMethod(
            method = "onCompleteResearch(Lnet/minecraft/resources/ResourceKey;JZLjava/util/function/Function;)V",
            require = 1,
            allow = 1)
    private void brirevik$invalidateCompletedResearch(ResourceKey<Research> key, long time,
            boolean forced, Function<UUID, Player> playerLookup, Operation<Void> original) {
        ResearchTeam team = (ResearchTeam) this;
        ResearchInstance instance = team.getResearches().get(key);
        boolean validCompletion = instance != null && instance.isResearched()
                && instance.getResearchedTime() == time;
        try {
            original.call(key, time, forced, playerLookup);
        } finally {
            if (validCompletion) FastFurnaceResearchRegistry.researchChanged(team);
        }
    }

    /**
     * Notifies only when the research was marked researched before the call and is present but not
     * researched afterwards. A removal that deletes the entry outright, or leaves it researched,
     * sends nothing.
     */
    @WrapMethod(
            method = "onRemoveResearch(Lnet/minecraft/resources/ResourceKey;Ljava/util/function/Function;)V",
            require = 1,
            allow = 1)
    private void brirevik$invalidateRemovedResearch(ResourceKey<Research> key,
            Function<UUID, Player> playerLookup, Operation<Void> original) {
        ResearchTeam team = (ResearchTeam) this;
        ResearchInstance instance = team.getResearches().get(key);
        boolean wasResearched = instance != null && instance.isResearched();
        try {
            original.call(key, playerLookup);
        } finally {
            ResearchInstance after = team.getResearches().get(key);
            if (wasResearched && after != null && !after.isResearched()) {
                FastFurnaceResearchRegistry.researchChanged(team);
            }
        }
    }
}
