/*
 * Ties the furnace's cached recipe and failed-match fields to the owning research team and the
 * current recipe manager. Each server-side getRecipe resolves the owner; when the owner or the
 * manager differs from the previous call, it clears the cache and registers the furnace with
 * FastFurnaceResearchRegistry. The lookup then runs inside the owner's RecipeFilterContext,
 * dropping a blocked cached recipe before the original lookup and turning a blocked result into
 * null. The same cache clearing is exposed through FastFurnaceResearchBridge.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;

import brirevik.core.compat.FastFurnaceResearchBridge;
import brirevik.core.compat.FastFurnaceResearchRegistry;
import brirevik.core.compat.ResearchRecipeLookupScope;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AbstractFurnaceBlockEntity.class, priority = 900, remap = false)
public abstract class FastFurnaceResearchMixin implements FastFurnaceResearchBridge {
    /**
     * Owner team from the last server-side lookup; a furnace with no team is stored as new
     * UUID(0L, 0L).
     */
    @Unique private UUID brirevik$cacheOwner;
    /**
     * Held weakly so the furnace does not keep a replaced manager reachable; a cleared reference
     * counts as a change of manager.
     */
    @Unique private WeakReference<RecipeManager> brirevik$cacheManager;
    /**
     * False until the first server-side lookup, so that lookup always clears the cache and
     * registers the furnace.
     */
    @Unique private boolean brirevik$cacheContextInitialized;

    /**
     * Accessors for the curRecipe and failedMatch fields that FastFurnace adds to the furnace
     * class; these fields hold the only state that invalidation touches.
     */
    @Accessor(value = "curRecipe", remap = false)
    @Dynamic("Added by reviewed FastFurnace 9.0.1")
    protected abstract RecipeHolder<AbstractCookingRecipe> brirevik$getFastFurnaceRecipe();

    @Accessor(value = "curRecipe", remap = false)
    @Dynamic("Added by reviewed FastFurnace 9.0.1")
    protected abstract void brirevik$setFastFurnaceRecipe(
            RecipeHolder<AbstractCookingRecipe> recipe);

    @Accessor(value = "failedMatch", remap = false)
    @Dynamic("Added by reviewed FastFurnace 9.0.1")
    protected abstract void brirevik$setFastFurnaceFailedMatch(ItemStack stack);

    @Override
    public void brirevik$invalidateFastFurnaceResearchCache() {
        // Clear only the two transient accelerator cache fields. Inventory,
        // processing time, input count, and all ordinary TE state remain intact.
        brirevik$setFastFurnaceRecipe(null);
        brirevik$setFastFurnaceFailedMatch(ItemStack.EMPTY);
    }

    /**
     * Wraps the getRecipe helper that FastFurnace merges into this class; any level that is not a
     * ServerLevel skips all research handling.
     */
    @Dynamic("Protected helper merged by reviewed FastFurnace 9.0.1 before priority 900")
    @WrapMethod(
            method = "getRecipe()Lnet/minecraft/world/item/crafting/RecipeHolder;",
            require = 1,
            allow = 1)
    private RecipeHolder<AbstractCookingRecipe> brirevik$scopeNativeFurnaceCache(
            Operation<RecipeHolder<AbstractCookingRecipe>> original) {
        AbstractFurnaceBlockEntity furnace = (AbstractFurnaceBlockEntity) (Object) this;
        Level level = furnace.getLevel();
        if (!(level instanceof ServerLevel)) return original.call();

        UUID nativeOwner = ResearchdApi.getOrMigratePlacedByTeam(furnace, level);
        // A null team is turned into a fixed non-null value, so the owner comparison and the
        // filter context always get an owner.
        UUID owner = nativeOwner == null ? new UUID(0L, 0L) : nativeOwner;
        RecipeManager manager = level.getRecipeManager();
        // For example, a new RecipeManager instance, or a manager whose weak reference has been
        // cleared, fails the identity check, clears the cache and re-registers the furnace.
        if (!brirevik$cacheContextInitialized || !Objects.equals(owner, brirevik$cacheOwner)
                || brirevik$cacheManager == null || manager != brirevik$cacheManager.get()) {
            brirevik$invalidateFastFurnaceResearchCache();
            brirevik$cacheOwner = owner;
            brirevik$cacheManager = new WeakReference<>(manager);
            brirevik$cacheContextInitialized = true;
            // Registration repeats each time the context changes, not only on the first lookup.
            FastFurnaceResearchRegistry.register(furnace);
        }

        // Keep the owner's recipe filter context active for the whole lookup,
        // dropping cached or found recipes that the team may not use.
        return ResearchRecipeLookupScope.call(owner,
                () -> RecipeFilterContext.push(owner, level), RecipeFilterContext::pop,
                () -> {
            RecipeHolder<AbstractCookingRecipe> cached = brirevik$getFastFurnaceRecipe();
            // A cached recipe the team may no longer use is cleared before the original runs, so
            // it is not left in curRecipe.
            if (cached != null && RecipeFilterContext.isBlocked(cached)) {
                brirevik$invalidateFastFurnaceResearchCache();
            }
            RecipeHolder<AbstractCookingRecipe> result = original.call();
            // A blocked result also clears the cache and is returned as null, the same value as no
            // recipe found.
            if (result != null && RecipeFilterContext.isBlocked(result)) {
                brirevik$invalidateFastFurnaceResearchCache();
                return null;
            }
            return result;
        });
    }
}
