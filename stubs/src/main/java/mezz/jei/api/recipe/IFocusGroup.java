// Stand-in for JEI's IFocusGroup: the ingredients a recipe view is focused on.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
