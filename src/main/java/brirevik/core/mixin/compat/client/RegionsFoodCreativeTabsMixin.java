package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.Createch2Core;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/// When Regions Unexplored inserts into the food tab after an anchor stack
/// that is not among the parent entries, insert after the first entry of the
/// same item instead.  Exact stack anchors still use NeoForge's native
/// insertion.
@Pseudo
@Mixin(targets = "net.regions_unexplored.RegionsUnexploredNeoClient", remap = false)
public abstract class RegionsFoodCreativeTabsMixin {
    /**
     * Makes sure the activation message is logged at most once, even from several threads.
     */
    private static final AtomicBoolean LOGGED = new AtomicBoolean();

    @WrapOperation(
            method = "lambda$getVanillaCreativeModeTabAdder$0",
            at = @At(value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/event/BuildCreativeModeTabContentsEvent;insertAfter(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/CreativeModeTab$TabVisibility;)V"),
            remap = false)
    private static void brirevik$resolveFoodAnchor(
            BuildCreativeModeTabContentsEvent event,
            ItemStack anchor,
            ItemStack added,
            CreativeModeTab.TabVisibility visibility,
            Operation<Void> original) {
        // Only unmatched parent-tab anchors in the food tab are redirected; every other call keeps
        // its original anchor.
        if (event.getTabKey().equals(CreativeModeTabs.FOOD_AND_DRINKS)
                && visibility == CreativeModeTab.TabVisibility.PARENT_TAB_ONLY
                && !event.getParentEntries().contains(anchor)) {
            // contains compares exact stacks, so an anchor with other components or count can
            // miss; matching here is by item only, and the first match in list order wins.
            for (var entry : event.getParentEntries()) {
                if (entry.is(anchor.getItem())) {
                    original.call(event, entry, added, visibility);
                    logActive();
                    return;
                }
            }
            // No entry of the anchor's item exists; append the item instead
            // of discarding it.
            event.accept(added, visibility);
            logActive();
            return;
        }
        // Not the food tab, not parent-only, or an exact anchor match: native insertion unchanged.
        original.call(event, anchor, added, visibility);
    }

    private static void logActive() {
        if (LOGGED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info("[Createch 2 Core] Regions Unexplored / TFC food-tab anchors: ACTIVE");
        }
    }
}
