/*
 * Wraps the isComplete check Researchd's server tick makes on a research progress. Completion then
 * also requires QuestResearchRequirements.allowsCurrent for the same level, research key and team,
 * which are captured from the tick method's locals.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(value = com.portingdeadmods.researchd.events.common.ResearchdServerTickHandler.class, remap = false)
public abstract class QuestResearchCompletionMixin {
    /// Research only counts as complete once the quest requirement for the current key also allows it.
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(method = "onServerTick",
            at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE",
                    target = "Lcom/portingdeadmods/researchd/impl/ResearchProgress;isComplete()Z"),
            require = 1, expect = 1, allow = 1)
    private static boolean brirevik$currentQuestRequirement(
            com.portingdeadmods.researchd.impl.ResearchProgress progress,
            com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original,
            @com.llamalad7.mixinextras.sugar.Local com.portingdeadmods.researchd.api.team.ResearchTeam team,
            @com.llamalad7.mixinextras.sugar.Local net.minecraft.resources.ResourceKey<
                    com.portingdeadmods.researchd.api.research.Research> key,
            @com.llamalad7.mixinextras.sugar.Local net.minecraft.server.level.ServerLevel level) {
        // The original check runs first, and allowsCurrent is consulted only when progress already
        // reports complete. A false result makes the tick treat the research as unfinished.
        return original.call(progress)
                && brirevik.core.compat.QuestResearchRequirements.allowsCurrent(level, key, team);
    }
}
