// Stand-in for FTB Quests' FTBQuests: holds the recipe-mod helper FTB's integration installed (no-op by default).
package dev.ftb.mods.ftbquests;

import dev.ftb.mods.ftbquests.integration.RecipeModHelper;

public final class FTBQuests {
    public static RecipeModHelper helper = new RecipeModHelper.NoOp();

    private FTBQuests() {
    }

    public static RecipeModHelper getRecipeModHelper() {
        return helper;
    }
}
