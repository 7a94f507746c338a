/*
 * Runs at the start of GregTech's recipe condition check and, on the server only, can end the
 * check early with FAIL_NO_REASON before GregTech evaluates its own conditions.
 * GtRecipeResearchGate.blocks makes the decision from three inputs: the recipe's namespace,
 * whether the recipe manager knows the id, and a lazy Researchd lookup for the machine's placing
 * team.
 */
package brirevik.core.mixin.compat;

import brirevik.core.compat.GtRecipeResearchGate;

@org.spongepowered.asm.mixin.Mixin(value = com.gregtechceu.gtceu.api.recipe.RecipeHelper.class, remap = false)
public abstract class GtRecipeResearchMixin {
    /// On the server, fails the recipe condition check when the machine's placing team
    /// has the loaded recipe blocked by research.
    @org.spongepowered.asm.mixin.injection.Inject(method =
            "checkConditions(Lcom/gregtechceu/gtceu/api/recipe/kind/GTRecipe;Lcom/gregtechceu/gtceu/api/machine/trait/RecipeLogic;)Lcom/gregtechceu/gtceu/api/recipe/ActionResult;",
            at = @org.spongepowered.asm.mixin.injection.At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private static void brirevik$placedTeamResearch(
            com.gregtechceu.gtceu.api.recipe.kind.GTRecipe recipe,
            com.gregtechceu.gtceu.api.machine.trait.RecipeLogic logic,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<com.gregtechceu.gtceu.api.recipe.ActionResult> result) {
        // If the logic, machine or level is missing, or the level is client-side, GregTech's
        // normal check runs unchanged.
        if (logic == null) return;
        var machine = logic.getMachine();
        if (machine == null) return;
        var level = machine.getLevel();
        if (level == null || level.isClientSide) return;
        var loadedRecipe = level.getRecipeManager().byKey(recipe.id);
        if (GtRecipeResearchGate.blocks(recipe.id.getNamespace(), loadedRecipe.isPresent(),
                () -> {
                    var team = com.portingdeadmods.researchd.api.ResearchdApi
                            .getOrMigratePlacedByTeam(machine.getHolder().self(), level);
                    return com.portingdeadmods.researchd.api.ResearchdApi
                            .isRecipeBlocked(level, team, loadedRecipe.orElseThrow());
                }))
            result.setReturnValue(com.gregtechceu.gtceu.api.recipe.ActionResult.FAIL_NO_REASON);
    }
}
