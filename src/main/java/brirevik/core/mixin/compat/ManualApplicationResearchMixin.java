/*
 * Wraps the single getAllRecipesFor call in Create's manual application handler. The recipe list
 * is fetched while the clicking player's research team may be pushed as a recipe filter context.
 * The team id, the push, the pop and the lookup are all handed to ResearchRecipeLookupScope.call.
 * require, expect and allow of 1 pin the injection to exactly one call site.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;
import com.simibubi.create.content.kinetics.deployer.ManualApplicationRecipe;

import brirevik.core.compat.ResearchRecipeLookupScope;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ManualApplicationRecipe.class, remap = false)
public abstract class ManualApplicationResearchMixin {
    @WrapOperation(
            method = "manualApplicationRecipesApplyInWorld",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/RecipeManager;getAllRecipesFor(Lnet/minecraft/world/item/crafting/RecipeType;)Ljava/util/List;"
            ),
            require = 1,
            expect = 1,
            allow = 1
    )
    private static List<RecipeHolder<?>> brirevik$manualPlayerResearch(RecipeManager manager,
            RecipeType<?> type, Operation<List<RecipeHolder<?>>> original,
            @Local(argsOnly = true) PlayerInteractEvent.RightClickBlock event) {
        // event is the handler's own RightClickBlock argument, captured through @Local with
        // argsOnly.
        Level level = event.getLevel();
        Player player = event.getEntity();
        // On the client, or with no player, the lookup runs unchanged and no filter context is
        // involved.
        if (level.isClientSide || player == null) return original.call(manager, type);

        ResearchTeamManager teams = ResearchdApi.getTeamManager(level);
        // With no team manager or no team, teamId is null and the lookup runs without a pushed
        // context.
        ResearchTeam team = teams == null ? null : teams.getTeamByPlayer(player);
        UUID teamId = team == null ? null : team.getId();
        // Push and pop are passed as callbacks rather than called here, so the helper controls
        // their order and pairing around the lookup. The lambda captures level for the push.
        return ResearchRecipeLookupScope.call(teamId,
                () -> RecipeFilterContext.push(teamId, level),
                RecipeFilterContext::pop,
                () -> original.call(manager, type));
    }
}
