/*
 * Makes FastWorkbench crafting respect research-based recipe locking for the crafting player's
 * team. Grid updates and shift-crafting are both wrapped, so their whole run happens inside a
 * RecipeFilterContext frame opened through ResearchRecipeLookupScope for that team. Inside those
 * two methods, each read of the recipe cached on the result container is checked again with
 * RecipeFilterContext.isBlocked. A cached recipe that the filter now blocks is therefore treated
 * as if none were stored. The wrapper owns pushing and popping the frame, and the cache check runs
 * while it is in place.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;

import brirevik.core.compat.ResearchRecipeLookupScope;

import dev.shadowsoffire.fastbench.util.CraftingInventoryExt;
import dev.shadowsoffire.fastbench.util.FastBenchUtil;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = FastBenchUtil.class, remap = false)
public abstract class FastWorkbenchResearchMixin {
    /**
     * Covers the path that recomputes the result whenever the grid changes. The original call runs
     * as the supplier and returns null because the wrapped method is void.
     */
    @WrapMethod(method = "slotChangedCraftingGrid")
    private static void brirevik$scopeQueuedCrafting(
            Level level, Player player, CraftingInventoryExt input, ResultContainer result, Operation<Void> original) {
        brirevik$withPlayer(level, player, () -> {
            original.call(level, player, input, result);
            return null;
        });
    }

    /**
     * The shift-craft target is named by its full descriptor, so only this overload is wrapped.
     * The level is taken from the player because the method has no level parameter.
     */
    @WrapMethod(method = {
            "handleShiftCraft(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/inventory/AbstractContainerMenu;Lnet/minecraft/world/inventory/Slot;"
                    + "Ldev/shadowsoffire/fastbench/util/CraftingInventoryExt;Lnet/minecraft/world/inventory/ResultContainer;"
                    + "Ldev/shadowsoffire/fastbench/util/FastBenchUtil$OutputMover;)Lnet/minecraft/world/item/ItemStack;"
    })
    private static ItemStack brirevik$scopeShiftCrafting(
            Player player, AbstractContainerMenu menu, Slot slot, CraftingInventoryExt input,
            ResultContainer result, FastBenchUtil.OutputMover mover, Operation<ItemStack> original) {
        return brirevik$withPlayer(player.level(), player, () ->
                original.call(player, menu, slot, input, result, mover));
    }

    /**
     * Replaces every getRecipeUsed() read in the two wrapped methods. Setting require, expect and
     * allow to 2 makes the injection fail unless exactly two call sites match across both targets.
     */
    @WrapOperation(
            method = {
                    "slotChangedCraftingGrid",
                    "handleShiftCraft(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/inventory/AbstractContainerMenu;Lnet/minecraft/world/inventory/Slot;"
                            + "Ldev/shadowsoffire/fastbench/util/CraftingInventoryExt;Lnet/minecraft/world/inventory/ResultContainer;"
                            + "Ldev/shadowsoffire/fastbench/util/FastBenchUtil$OutputMover;)Lnet/minecraft/world/item/ItemStack;"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/ResultContainer;getRecipeUsed()Lnet/minecraft/world/item/crafting/RecipeHolder;"),
            require = 2, expect = 2, allow = 2
    )
    private static RecipeHolder<CraftingRecipe> brirevik$validateCachedCrafting(
            ResultContainer result, Operation<RecipeHolder<CraftingRecipe>> original) {
        RecipeHolder<CraftingRecipe> recipe = original.call(result);
        // A blocked cached recipe is reported as null, the same value the result container gives
        // when no recipe is stored.
        return recipe != null && RecipeFilterContext.isBlocked(recipe) ? null : recipe;
    }

    /**
     * Runs the action with a recipe filter frame for the player's team. On the client it runs
     * unscoped. A missing team manager or team gives a null id, and then nothing is pushed.
     */
    @Unique
    private static <T> T brirevik$withPlayer(Level level, Player player, Supplier<T> action) {
        // The client returns before any team lookup, so a filter frame is only ever opened on the
        // server.
        if (level.isClientSide) return action.get();
        ResearchTeamManager teams = ResearchdApi.getTeamManager(level);
        ResearchTeam team = teams == null ? null : teams.getTeamByPlayer(player);
        UUID id = team == null ? null : team.getId();
        // Push and pop are handed over as callbacks, so the scope helper decides when the frame is
        // installed and removed around the action.
        return ResearchRecipeLookupScope.call(id, () -> RecipeFilterContext.push(id, level), RecipeFilterContext::pop, action);
    }
}
