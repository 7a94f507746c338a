// Stand-in for Research'd's RecipeFilterContext: the per-thread stack of team frames under which recipe lookups are filtered by research.
package com.portingdeadmods.researchd.api;

import java.util.ArrayDeque;
import java.util.UUID;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public final class RecipeFilterContext {
    private static final ThreadLocal<ArrayDeque<Frame>> FRAMES = ThreadLocal.withInitial(ArrayDeque::new);

    private RecipeFilterContext() {
    }

    /** The team (null for none) whose research filters lookups in that level. */
    public record Frame(UUID team, Level level) {
    }

    public static void push(UUID team, Level level) {
        FRAMES.get().push(new Frame(team, level));
    }

    public static void pop() {
        FRAMES.get().pop();
    }

    /** The innermost frame, or null outside any. */
    public static Frame current() {
        return FRAMES.get().peek();
    }

    public static boolean isBlocked(RecipeHolder<?> recipe) {
        return isBlocked(recipe, current());
    }

    /** Without a frame nothing is filtered; otherwise the frame's team decides through ResearchdApi. */
    public static boolean isBlocked(RecipeHolder<?> recipe, Frame frame) {
        return frame != null && ResearchdApi.isRecipeBlocked(frame.level(), frame.team(), recipe);
    }
}
