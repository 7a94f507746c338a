// Stand-in for FTB Quests' RecipeModHelper: what FTB Quests asks of the recipe viewer.
package dev.ftb.mods.ftbquests.integration;

import java.util.Collection;

import dev.architectury.fluid.FluidStack;
import dev.ftb.mods.ftblibrary.config.Tristate;
import dev.ftb.mods.ftblibrary.ui.input.Key;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import net.minecraft.world.item.ItemStack;

public interface RecipeModHelper {
    void refreshAll(Components component);

    void refreshRecipes(QuestObjectBase object);

    void updateItemsDynamic(Collection<ItemStack> previous, Collection<ItemStack> current);

    boolean isRecipeModAvailable();

    void showRecipes(ItemStack item);

    void showRecipes(FluidStack fluid);

    Tristate toggleBookmark(ItemStack item);

    boolean isBookmarkKey(Key key);

    String getHelperName();

    enum Components {
        QUESTS, LOOT_CRATES, ALL
    }

    final class NoOp implements RecipeModHelper {
        @Override
        public void refreshAll(final Components component) {
        }

        @Override
        public void refreshRecipes(final QuestObjectBase object) {
        }

        @Override
        public void updateItemsDynamic(final Collection<ItemStack> previous, final Collection<ItemStack> current) {
        }

        @Override
        public boolean isRecipeModAvailable() {
            return false;
        }

        @Override
        public void showRecipes(final ItemStack item) {
        }

        @Override
        public void showRecipes(final FluidStack fluid) {
        }

        @Override
        public Tristate toggleBookmark(final ItemStack item) {
            return Tristate.DEFAULT;
        }

        @Override
        public boolean isBookmarkKey(final Key key) {
            return false;
        }

        @Override
        public String getHelperName() {
            return "none";
        }
    }
}
