/*
 * Decides on the server whether a research may complete under the current quest state. test walks
 * a research method tree and applies the caller's predicate at each quest leaf. It combines And
 * children with allMatch and Or children with anyMatch, and every other method type passes as
 * true. allowsCurrent reads the team's existing research entry and lazily looks up the definition,
 * then feeds both into QuestCompletionPolicy.mayComplete.
 */
package brirevik.core.compat;

import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.research.methods.ResearchMethod;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.impl.research.method.AndResearchMethod;
import com.portingdeadmods.researchd.impl.research.method.OrResearchMethod;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Current quest truth for research requirements, including nested and/or methods. */
public final class QuestResearchRequirements {
    private QuestResearchRequirements() {}

    public static boolean test(ResearchMethod method, Predicate<QuestCompletedResearchMethod> completed) {
        if (method == null) return false;
        if (method instanceof QuestCompletedResearchMethod quest) return completed.test(quest);
        if (method instanceof AndResearchMethod and) return and.methods().stream().allMatch(child -> test(child, completed));
        if (method instanceof OrResearchMethod or) return or.methods().stream().anyMatch(child -> test(child, completed));
        // Non-quest leaves pass, so only quest nodes can block: And(item, quest) depends solely on
        // the quest. An empty And yields true and an empty Or yields false, following allMatch and
        // anyMatch on empty streams.
        return true;
    }

    public static boolean allowsCurrent(Level level, ResourceKey<Research> key, ResearchTeam team) {
        // A null level, key or team, or a client-side level, denies outright, so the gate only
        // ever grants on the server.
        if (level == null || level.isClientSide() || key == null || team == null) return false;
        ResearchInstance existing = team.getResearches().get(key);
        return QuestCompletionPolicy.mayComplete(
                true,
                existing != null && existing.isResearched(),
                () -> {
                    // The definition lookup happens inside the supplier, so it is skipped when the
                    // research is already researched.
                    Research definition = ResearchdApi.getResearchManager().lookupResearch(key, level);
                    return definition != null && test(definition.researchMethod(), quest -> quest.satisfied(level, team));
                });
    }
}
