/*
 * Adds a second blocking check to both ResearchdApi.isRecipeBlocked overloads, the player one and
 * the level-and-team one. When Researchd reports a recipe unblocked and GreateRecipeLocks says it
 * may be converted, brirevik$sourceLock asks GreateRecipeLocks.blocked whether its source recipes
 * are blocked. Each source id it tests re-enters isRecipeBlocked through the same overload. A
 * result that is already true is returned unchanged.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Mixin(value = com.portingdeadmods.researchd.api.ResearchdApi.class, remap = false)
public abstract class ResearchdGreateRecipeMixin {
    /// An unblocked recipe that Greate may have converted is checked again through its source recipes.
    @com.llamalad7.mixinextras.injector.ModifyReturnValue(method =
            "isRecipeBlocked(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/resources/ResourceLocation;)Z",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), require = 1, expect = 1, allow = 1)
    private static boolean brirevik$sourcePlayerLock(boolean ordinary,
            net.minecraft.world.entity.player.Player player,
            net.minecraft.resources.ResourceLocation recipeId) {
        // A blocked recipe, or one that cannot be converted, skips the source lookup, so recipe
        // manager queries happen only for candidate ids.
        return ordinary || !brirevik.core.compat.GreateRecipeLocks.mayBeConverted(recipeId)
                ? ordinary
                : brirevik$sourceLock(ordinary, player.level(), recipeId,
                        sourceId -> com.portingdeadmods.researchd.api.ResearchdApi
                                .isRecipeBlocked(player, sourceId));
    }

    @com.llamalad7.mixinextras.injector.ModifyReturnValue(method =
            "isRecipeBlocked(Lnet/minecraft/world/level/Level;Ljava/util/UUID;Lnet/minecraft/resources/ResourceLocation;)Z",
            at = @org.spongepowered.asm.mixin.injection.At("RETURN"), require = 1, expect = 1, allow = 1)
    private static boolean brirevik$sourceTeamLock(boolean ordinary, net.minecraft.world.level.Level level,
            java.util.UUID team, net.minecraft.resources.ResourceLocation recipeId) {
        return ordinary || !brirevik.core.compat.GreateRecipeLocks.mayBeConverted(recipeId)
                ? ordinary
                : brirevik$sourceLock(ordinary, level, recipeId,
                        sourceId -> com.portingdeadmods.researchd.api.ResearchdApi
                                .isRecipeBlocked(level, team, sourceId));
    }

    @org.spongepowered.asm.mixin.Unique
    private static boolean brirevik$sourceLock(boolean ordinary, net.minecraft.world.level.Level level,
            net.minecraft.resources.ResourceLocation recipeId,
            java.util.function.Predicate<net.minecraft.resources.ResourceLocation> sourceBlocked) {
        // Both hooks call this only with ordinary false; a null level also leaves the recipe
        // unblocked.
        if (ordinary || level == null) return ordinary;
        var manager = level.getRecipeManager();
        // The first lambda tells whether an alias id names a loaded Greate tiered processing
        // recipe, and the second whether a source id is loaded. sourceBlocked goes back through
        // the public check and so through these hooks again.
        return brirevik.core.compat.GreateRecipeLocks.blocked(false, recipeId,
                alias -> manager.byKey(alias).filter(recipe -> recipe.value()
                        instanceof electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe)
                        .isPresent(),
                sourceId -> manager.byKey(sourceId).isPresent(), sourceBlocked);
    }
}
