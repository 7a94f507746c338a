/*
 * Adds a research check to taking the output from FastWorkbench's result slot. mayPickup keeps the
 * vanilla ResultSlot answer. On the server it also refuses the pickup when the recipe stored in
 * the shadowed result container is blocked for the player's team. The constructor exists only so
 * the mixin can extend ResultSlot and call super.
 */
package brirevik.core.mixin.compat;

import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.team.ResearchTeam;
import com.portingdeadmods.researchd.api.team.ResearchTeamManager;

import dev.shadowsoffire.fastbench.util.CraftResultSlotExt;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = CraftResultSlotExt.class, remap = false)
public abstract class FastWorkbenchResultResearchMixin extends ResultSlot {
    @Shadow
    @Final
    protected ResultContainer inv;

    protected FastWorkbenchResultResearchMixin(Player player, CraftingContainer input, ResultContainer result, int slot, int x, int y) {
        super(player, input, result, slot, x, y);
    }

    @Override
    public boolean mayPickup(Player player) {
        return super.mayPickup(player) && this.brirevik$canTakeCurrentResearch(player);
    }

    @Unique
    private boolean brirevik$canTakeCurrentResearch(Player player) {
        Level level = player.level();
        RecipeHolder<?> recipe = this.inv.getRecipeUsed();
        // On the client, or when no recipe is stored, this check always allows the pickup, so
        // super.mayPickup alone decides.
        if (level.isClientSide || recipe == null) return true;
        ResearchTeamManager teams = ResearchdApi.getTeamManager(level);
        ResearchTeam team = teams == null ? null : teams.getTeamByPlayer(player);
        // Players with no team, or a level with no team manager, are never blocked. Otherwise a
        // frame is built directly from the team id and level rather than relying on a pushed
        // context.
        return team == null || !RecipeFilterContext.isBlocked(recipe, new RecipeFilterContext.Frame(team.getId(), level));
    }
}
