/*
 * Intercepts the value of the getEffectDataForTeam call inside ResearchdApi's level and team
 * overload of isRecipeBlocked. The native effect data and level go to
 * ResearchMissingTeamLocks.resolve, and the recipe check reads whatever it returns.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(value = com.portingdeadmods.researchd.api.ResearchdApi.class, remap = false)
public abstract class ResearchMissingTeamLocksMixin {
    /// Lets ResearchMissingTeamLocks replace the team effect data read by the level/team recipe check.
    @com.llamalad7.mixinextras.injector.ModifyExpressionValue(method =
            "isRecipeBlocked(Lnet/minecraft/world/level/Level;Ljava/util/UUID;Lnet/minecraft/resources/ResourceLocation;)Z",
            at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE",
                    target = "Lcom/portingdeadmods/researchd/api/ResearchdApi;getEffectDataForTeam(Lnet/minecraft/world/level/Level;Ljava/util/UUID;Ljava/util/function/Supplier;)Lcom/portingdeadmods/researchd/api/research/effects/ResearchEffectData;"),
            require = 1, expect = 1, allow = 1)
    private static com.portingdeadmods.researchd.api.research.effects.ResearchEffectData<?>
    brirevik$missingTeamLocks(com.portingdeadmods.researchd.api.research.effects.ResearchEffectData<?> nativeData,
                                     net.minecraft.world.level.Level level, java.util.UUID team,
                                     net.minecraft.resources.ResourceLocation recipeId) {
        // The team and recipe id are in the handler signature but are not forwarded; resolve sees
        // only the native data and the level.
        return brirevik.core.compat.ResearchMissingTeamLocks.resolve(nativeData, level);
    }
}
