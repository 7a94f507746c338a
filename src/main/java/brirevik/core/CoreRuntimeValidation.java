/*
 * Runs startup checks confirming that other mods' behaviour was altered as this mod expects, and
 * throws IllegalStateException to stop loading when a check fails. validateCommonMixins runs once
 * the server has started: it checks the YTech mining tiers and a marker method on GregTech's
 * RecipeHelper, then calls each compat module's own validation in sequence. validateMiningTiers is
 * also used on its own from client setup, so the tier check runs on both sides.
 */
package brirevik.core;

import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.yanny.ytech.configuration.YTechTier;

import brirevik.core.compat.AppliedKjsServerStateLifecycle;
import brirevik.core.compat.BasinFluidRuntimeContract;
import brirevik.core.compat.ColdSweatEntityCacheLifecycle;
import brirevik.core.compat.KubeJsServerContextLifecycle;
import brirevik.core.compat.ResearchEffectSnapshotRuntimeContract;
import brirevik.core.compat.StellarisOxygenLifecycle;
import brirevik.core.environment.PlanetaryEnvironmentCompatibility;
import brirevik.core.food.EiFertilizerAuthority;
import brirevik.core.loot.EquipmentLootAuthority;
import brirevik.core.village.VillageTradeAuthority;

import java.util.Arrays;

import net.minecraft.tags.BlockTags;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

final class CoreRuntimeValidation {
    private CoreRuntimeValidation() {
    }

    /**
     * Listener for ServerStartedEvent, so the server instance is available to the checks that need
     * it. Checks run in order, and the first failure throws and skips all later checks, including
     * the success log line.
     */
    static void validateCommonMixins(final ServerStartedEvent event) {
        validateMiningTiers();
        // Reflection looks for any declared method whose name ends with the marker suffix. If no
        // such method exists, the GregTech placed-team guard is treated as not applied.
        if (Arrays.stream(RecipeHelper.class.getDeclaredMethods())
                .noneMatch(method -> method.getName().endsWith("brirevik$placedTeamResearch"))) {
            throw new IllegalStateException("[Createch 2 Core] GregTech placed-team recipe guard did not apply");
        }
        AppliedKjsServerStateLifecycle.validate();
        StellarisOxygenLifecycle.validate();
        // The Cold Sweat check is called only when that mod's file is in the loading list, so a
        // pack without Cold Sweat still starts.
        if (LoadingModList.get().getModFileById("cold_sweat") != null) {
            ColdSweatEntityCacheLifecycle.validate();
        }
        KubeJsServerContextLifecycle.validate();
        BasinFluidRuntimeContract.validate(event.getServer());
        ResearchEffectSnapshotRuntimeContract.validate(event.getServer());
        PlanetaryEnvironmentCompatibility.validateRuntime(event.getServer());
        VillageTradeAuthority.validateRuntime();
        EquipmentLootAuthority.requirePolicy();
        EiFertilizerAuthority.requireNativeProfiles();
        Createch2Core.LOGGER.info("[Createch 2 Core] YTech, Create and GregTech runtime checks passed");
    }

    /**
     * Each YTech tier must point at the vanilla "incorrect for drops" tag the code expects. For
     * example, copper must use the stone-tool tag, so copper tools drop what stone tools drop. Any
     * single mismatch fails the whole check.
     */
    static void validateMiningTiers() {
        if (!YTechTier.COPPER.getIncorrectBlocksForDrops().equals(BlockTags.INCORRECT_FOR_STONE_TOOL)
                || !YTechTier.BRONZE.getIncorrectBlocksForDrops().equals(BlockTags.INCORRECT_FOR_IRON_TOOL)
                || !YTechTier.LEAD.getIncorrectBlocksForDrops().equals(BlockTags.INCORRECT_FOR_WOODEN_TOOL)
                || !YTechTier.TIN.getIncorrectBlocksForDrops().equals(BlockTags.INCORRECT_FOR_WOODEN_TOOL)) {
            throw new IllegalStateException("[Createch 2 Core] YTech mining tier bridge did not apply");
        }
    }
}
