// Stand-in for EMI's EmiReloadManager: clear and reload requests run by one reload worker thread, which clears
// the registered state and, for a reload, registers the EMI plugins, bakes recipes and search.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.platform.EmiAgnos;
import dev.emi.emi.registry.EmiPluginContainer;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.search.EmiSearch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class EmiReloadManager {
    private static volatile boolean clear = true;
    private static volatile int status;
    private static volatile Thread thread;
    public static volatile Component reloadStep = Component.empty();
    public static final Map<Object, Comparison> comparisons = new HashMap<>();

    private EmiReloadManager() {
    }

    public static boolean isLoaded() {
        return status == 2 && (thread == null || !thread.isAlive());
    }

    public static void clear() {
        synchronized (EmiReloadManager.class) {
            clear = true;
            status = 0;
            start();
        }
    }

    public static void reload() {
        synchronized (EmiReloadManager.class) {
            clear = false;
            status = 1;
            start();
        }
    }

    private static void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new ReloadWorker(), "EMI Reload Thread");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * The worry argument is ignored in this stub, unlike EMI, which also records a deadline from
     * it for the current step.
     */
    public static void step(final Component text, final long worry) {
        reloadStep = text;
    }

    static final class ReloadWorker implements Runnable {
        @Override
        public void run() {
            EmiRecipes.clear();
            comparisons.clear();
            EmiApi.INDEX.clear();
            if (clear) {
                status = 0;
                thread = null;
                return;
            }
            for (final var item : BuiltInRegistries.ITEM) {
                final ItemStack stack = new ItemStack(item);
                if (!stack.isEmpty()) {
                    EmiApi.INDEX.add(EmiStack.of(stack));
                }
            }
            step(Component.literal("Loading plugins"), 5000);
            final Registry registry = new Registry();
            for (final EmiPluginContainer container : EmiAgnos.getPlugins()) {
                try {
                    container.plugin().register(registry);
                } catch (final Throwable e) {
                    EmiReloadLog.warn("Exception loading plugin provided by " + container.id(), e);
                }
            }
            step(Component.literal("Applying stack removals"), 5000);
            try {
                EmiApi.INDEX.removeIf(stack -> registry.removals.stream().anyMatch(removal -> removal.test(stack)));
            } catch (final Throwable e) {
                EmiReloadLog.warn("Exception applying stack removals", e);
            }
            step(Component.literal("Baking recipes"), 5000);
            try {
                EmiRecipes.bake();
            } catch (final Throwable e) {
                EmiReloadLog.warn("Exception baking recipes", e);
            }
            step(Component.literal("Baking search"), 5000);
            try {
                EmiSearch.bake();
            } catch (final Throwable e) {
                EmiReloadLog.warn("Exception baking search", e);
            }
            status = 2;
            thread = null;
        }
    }

    private static final class Registry implements EmiRegistry {
        private final List<Predicate<EmiStack>> removals = new ArrayList<>();

        @Override
        public void addCategory(final EmiRecipeCategory category) {
            EmiRecipes.addCategory(category);
        }

        @Override
        public void addRecipe(final EmiRecipe recipe) {
            EmiRecipes.addRecipe(recipe);
        }

        @Override
        public void removeRecipes(final Predicate<EmiRecipe> predicate) {
            EmiRecipes.invalidators.add(predicate);
        }

        @Override
        public void setDefaultComparison(final Object key, final Comparison comparison) {
            comparisons.put(key, comparison);
        }

        @Override
        public void removeEmiStacks(final Predicate<EmiStack> predicate) {
            removals.add(predicate);
            EmiApi.INDEX.removeIf(predicate);
        }

        @Override
        public void addEmiStack(final EmiStack stack) {
            EmiApi.INDEX.add(stack);
        }
    }
}
