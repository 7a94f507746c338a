/*
 * Wraps the recipe lookup in the station's tick. The original lookup runs first, and only a result
 * whose id is the rocket recipe goes through an ownership check. The check walks from the station
 * entity to the team that placed it, then through the team manager to that team's entry for the
 * launch research. A missing link at any step ends in Optional.empty(), so the tick sees no
 * matching recipe.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.portingdeadmods.researchd.ResearchdRegistries;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.Research;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;
import com.st0x0ef.stellaris.common.blocks.entities.machines.RocketStationEntity;
import com.st0x0ef.stellaris.common.data.recipes.RocketStationRecipe;
import com.st0x0ef.stellaris.common.data.recipes.input.RocketStationInput;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * On the server, the Stellaris rocket recipe only matches in a rocket station whose owning
 * research team has completed the BrireVik launch research. Every other recipe is passed
 * through unchanged.
 */
@Mixin(value = RocketStationEntity.class, remap = false)
public abstract class StellarisRocketStationResearchMixin {
    /**
     * Id compared against the matched recipe holder's id to decide whether the research gate
     * applies.
     */
    @Unique
    private static final ResourceLocation BRIREVIK_AIRFRAME =
            ResourceLocation.parse("stellaris:rocket");

    /**
     * Key looked up in the owning team's research map. The recipe is allowed only when the
     * instance found reports isResearched().
     */
    @Unique
    private static final ResourceKey<Research> BRIREVIK_LAUNCH_RESEARCH =
            ResourceKey.create(ResearchdRegistries.RESEARCH_KEY,
                    ResourceLocation.parse("brirevik:spc_04_integrated_launch_vehicle"));

    @WrapOperation(
            method = "tick(Lnet/minecraft/world/level/Level;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/RecipeManager$CachedCheck;getRecipeFor(Lnet/minecraft/world/item/crafting/RecipeInput;Lnet/minecraft/world/level/Level;)Ljava/util/Optional;"),
            require = 1, expect = 1, allow = 1
    )
    private Optional<RecipeHolder<RocketStationRecipe>> brirevik$requireAirframeResearch(final RecipeManager.CachedCheck<RocketStationInput, RocketStationRecipe> cache,
                                                                                           final RecipeInput input, final Level level,
                                                                                           final Operation<Optional<RecipeHolder<RocketStationRecipe>>> original) {
        // The cached lookup always runs first, and its result is returned as is in every case not
        // gated below.
        final Optional<RecipeHolder<RocketStationRecipe>> match = original.call(cache, input, level);
        if (level.isClientSide || match.isEmpty() || !match.get().id().equals(BRIREVIK_AIRFRAME)) return match;
        // A rocket match whose input is of another type is refused, because the station entity
        // needed to find the owner is only reachable through RocketStationInput.
        if (!(input instanceof RocketStationInput recipeInput)) return Optional.empty();
        // Each following step turns null into null. No owner, no team manager, an unknown team id,
        // or a team without this research entry all leave research null and so refuse the match.
        final UUID owner = ResearchdApi.getOrMigratePlacedByTeam(recipeInput.entity(), level);
        final ResearchTeamManager teams = owner == null ? null : ResearchdApi.getTeamManager(level);
        final ResearchTeam team = teams == null ? null : teams.getTeamById(owner);
        final ResearchInstance research = team == null ? null : team.getResearches().get(BRIREVIK_LAUNCH_RESEARCH);
        return research != null && research.isResearched() ? match : Optional.empty();
    }
}
