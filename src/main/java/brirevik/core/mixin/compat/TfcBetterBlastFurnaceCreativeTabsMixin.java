/*
 * Takes over TFC Better Blast Furnace's creative-tab population and adds only two of its items to
 * two TFC tabs. Items are looked up by id at event time, so an id that resolves to air is skipped.
 * A one-shot flag logs activation the first time the hook runs.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.tadashi.Registry", remap = false)
public abstract class TfcBetterBlastFurnaceCreativeTabsMixin {
    /**
     * Keys of the two TFC creative tabs that receive items; any other tab gets nothing from this
     * hook.
     */
    private static final ResourceLocation TFC_BUILDING_BLOCKS = ResourceLocation.fromNamespaceAndPath("tfc", "00_tfc_building_blocks");
    private static final ResourceLocation TFC_METALS_INGREDIENTS = ResourceLocation.fromNamespaceAndPath("tfc", "08_tfc_metals_ingredients");
    /**
     * Shared across every buildContents call so the activation message is logged once per process,
     * whatever the thread.
     */
    private static final AtomicBoolean LOGGED = new AtomicBoolean();

    @Inject(method = "buildContents", at = @At("HEAD"), cancellable = true, remap = false)
    private static void brirevik$useCurrentTfcTabs(BuildCreativeModeTabContentsEvent event, CallbackInfo callback) {
        // Matched against the tab's registry location, not the tab object, so the check is a plain
        // ResourceLocation equality.
        ResourceLocation tab = event.getTabKey().location();
        if (TFC_METALS_INGREDIENTS.equals(tab)) {
            acceptIfPresent(event, item("insulation"));
        } else if (TFC_BUILDING_BLOCKS.equals(tab)) {
            acceptIfPresent(event, item("insulated_fire_bricks"));
        }

        if (LOGGED.compareAndSet(false, true)) {
            Createch2Core.LOGGER.info("[Createch 2 Core] TFC 4.2.8 / TFC Better Blast Furnace 2.0.0 creative-tab compatibility: ACTIVE");
        }

        // Skip the original tab population; only the two items above are added to the TFC tabs.
        callback.cancel();
    }

    /**
     * Only an item that resolves to something other than air is passed to the event.
     */
    private static void acceptIfPresent(BuildCreativeModeTabContentsEvent event, ResourceLocation id) {
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item != Items.AIR) {
            event.accept(item);
        }
    }

    /**
     * Every item id built here uses the tfcbetterbf namespace.
     */
    private static ResourceLocation item(String path) {
        return ResourceLocation.fromNamespaceAndPath("tfcbetterbf", path);
    }
}
