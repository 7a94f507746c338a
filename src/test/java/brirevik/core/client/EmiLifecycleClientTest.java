/*
 * Drives EMI's reload, recipe bake and plugin registration and checks the behavior around them. A
 * reload made stale by a clear is cancelled and leaves the published search index alone, and a
 * search setting written during a reload is restored. Only the newest bake worker publishes,
 * Copycats hides disabled features and reloads on a toggle, the cooking pot shows its fluid but
 * transfers only items, and Hands On Delight removals skip recipes that have no id. The static
 * block starts the host and sets the client level once for all tests.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Predicate;

import brirevik.core.TestHost;
import brirevik.core.mixin.compat.client.EmiReloadStateAccess;
import com.copycatsplus.copycats.CCCreativeTabs;
import com.copycatsplus.copycats.compat.recipe_viewers.CopycatsEMI;
import com.copycatsplus.copycats.config.FeatureToggle;
import com.pockyl.handson_delight.compat.emi.HandsOnEmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.stack.*;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.runtime.EmiReloadManager;
import dev.emi.emi.search.EmiSearch;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.crafting.*;
import org.junit.jupiter.api.Test;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;
import vectorwing.farmersdelight.integration.emi.handler.CookingPotEmiRecipeHandler;
import vectorwing.farmersdelight.integration.emi.recipe.CookingPotEmiRecipe;

class EmiLifecycleClientTest {
    static {
        // Runs once when the class loads, so every test sees a started host and a non-null client
        // level.
        TestHost.host();
        Minecraft.getInstance().level = new ClientLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.withDefaultNamespace("overworld")), -64, 384, null);
    }

    private static void awaitWorker() throws InterruptedException {
        // Polls up to 500 times at 10 ms intervals, about five seconds, for the reload thread to
        // become null. On timeout it returns silently, so the assertions that follow are what
        // report a stuck worker.
        for (int i = 0; i < 500 && EmiReloadStateAccess.brirevik$getThread() != null; i++) Thread.sleep(10);
    }

    /** Registers through a proxy; the predicates given to remove* calls are kept. */
    private static EmiRegistry registry(final List<Predicate<Object>> removals) {
        // Every proxied method returns null. A method whose name starts with "remove" also records
        // its first argument as a predicate; the && only decides whether add runs, and both
        // branches give null.
        return (EmiRegistry) Proxy.newProxyInstance(EmiRegistry.class.getClassLoader(), new Class<?>[] {EmiRegistry.class},
                (proxy, method, args) -> method.getName().startsWith("remove") && removals.add((Predicate) args[0]) ? null : null);
    }

    @Test
    void staleReloadIsCancelledAndSearchSettingRestored() throws Exception {
        // Set to true so the test can tell whether the false written on the worker survives the
        // reload.
        EmiConfig.appendItemModId = true;
        // Alias lists are read while search bakes, on the reload worker: the action runs mid-pass.
        EmiSearch.ALIASES.put("cod", new AbstractList<>() {
            public String get(final int i) { return ""; }
            public int size() { return 0; }
            // The side effect sits in iterator(), so it fires when the list is iterated, not when
            // it is indexed or sized.
            public Iterator<String> iterator() { EmiConfig.appendItemModId = false; return Collections.emptyIterator(); }
        });
        EmiReloadManager.reload();
        awaitWorker();
        // Both must hold: the reload finished, and appendItemModId is true again despite the write
        // of false in the middle of the pass.
        assertTrue(EmiReloadManager.isLoaded() && EmiConfig.appendItemModId);
        // Kept so the test can show that the cancelled reload below never replaces the published
        // search index.
        final var published = EmiSearch.searchable;
        EmiSearch.ALIASES.put("cod", new AbstractList<>() {
            public String get(final int i) { return ""; }
            public int size() { return 0; }
            // Clearing EMI from inside the bake makes this reload obsolete while its worker is
            // still running.
            public Iterator<String> iterator() { EmiReloadManager.clear(); return Collections.emptyIterator(); }
        });
        EmiReloadManager.reload();
        awaitWorker();
        awaitWorker();
        assertTrue(TestHost.log().contains("Obsolete EMI indexing cancelled; native clear requested"));
        // After cancellation EMI is left unloaded, and the earlier searchable object stays in
        // place.
        assertFalse(EmiReloadManager.isLoaded());
        assertSame(published, EmiSearch.searchable);
    }

    @Test
    void onlyTheCurrentBakeWorkerPublishes() {
        EmiRecipes.clear();
        EmiRecipes.addCategory(CookingPotEmiRecipe.CATEGORY);
        EmiRecipes.bake();
        // Captured before the second bake replaces activeWorker, so this is the superseded worker.
        final var stale = (Runnable) EmiRecipes.activeWorker;
        EmiRecipes.bake();
        final var current = (Runnable) EmiRecipes.activeWorker;
        final var baked = EmiRecipes.manager;
        // Running the superseded worker must not replace the manager published by the current
        // bake.
        stale.run();
        assertSame(baked, EmiRecipes.manager);
        // This category is added after bake was called, so it must be absent from the current
        // worker's result: the worker publishes only the categories present when bake ran.
        EmiRecipes.addCategory(new EmiRecipeCategory(ResourceLocation.parse("x:late"), EmiStack.EMPTY));
        current.run();
        assertEquals(List.of(CookingPotEmiRecipe.CATEGORY), EmiRecipes.manager.getCategories());
    }

    @Test
    void disabledCopycatsHiddenAndTogglesReload() throws Exception {
        final var on = ResourceLocation.parse("copycats:copycat_beam");
        final var off = ResourceLocation.parse("copycats:copycat_board");
        for (final var id : List.of(on, off)) {
            Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
            // Each id becomes both a registered item and an entry in the Copycats decorative tab.
            CCCreativeTabs.DECORATIVE.add(new CCCreativeTabs.Entry(id));
        }
        // Only copycat_board is disabled, so the recorded removal predicate must hide the board
        // and keep copycat_beam.
        FeatureToggle.DISABLED.add(off);
        final List<Predicate<Object>> removals = new ArrayList<>();
        new CopycatsEMI().register(registry(removals));
        assertFalse(removals.getFirst().test(EmiStack.of(BuiltInRegistries.ITEM.get(on))));
        assertTrue(removals.getFirst().test(EmiStack.of(BuiltInRegistries.ITEM.get(off))));
        // Nothing has been toggled since registration, so the refresh must start no reload thread.
        CopycatsEMI.refreshItemList();
        assertNull(EmiReloadStateAccess.brirevik$getThread());
        // Re-enabling the board changes the disabled set. reloadStep is emptied first, so a
        // non-empty step afterwards shows that a reload actually ran.
        FeatureToggle.DISABLED.remove(off);
        EmiReloadManager.reloadStep = Component.empty();
        CopycatsEMI.refreshItemList();
        awaitWorker();
        assertFalse(EmiReloadManager.reloadStep.getString().isEmpty());
    }

    @Test
    void cookingPotShowsFluidButTransfersItemsOnly() {
        final List<EmiIngredient> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) items.add(EmiStack.of(new ItemStack(Items.COD)));
        final var recipe = new CookingPotEmiRecipe(ResourceLocation.parse("farmersdelight:stew"), items,
                EmiStack.EMPTY, new SizedFluidIngredient(FluidIngredient.of(Fluids.WATER), 250));
        // Six cod inputs plus the 250 mB water ingredient give seven inputs, with the fluid last.
        assertEquals(7, recipe.getInputs().size());
        assertEquals(250, recipe.getInputs().getLast().getAmount());
        final var menu = new CookingPotMenu();
        // Crafting must succeed and place exactly the six item ingredients in the menu slots, with
        // no fluid transferred.
        assertTrue(new CookingPotEmiRecipeHandler().craft(recipe, new EmiCraftContext<>(menu)));
        assertEquals(items, menu.ingredientSlots);
    }

    @Test
    void handsOnDelightSkipsRecipesWithoutId() {
        final var dish = ResourceLocation.parse("handson_delight:board_dish");
        HandsOnEmiPlugin.BOARD_DISHES.add(dish);
        final List<Predicate<Object>> removals = new ArrayList<>();
        new HandsOnEmiPlugin().register(registry(removals));
        // A recipe whose id is in BOARD_DISHES is removed, while one with a null id is kept rather
        // than removed.
        assertTrue(removals.getFirst().test(new CookingPotEmiRecipe(dish, List.of(), EmiStack.EMPTY, null)));
        assertFalse(removals.getFirst().test(new CookingPotEmiRecipe(null, List.of(), EmiStack.EMPTY, null)));
    }
}
