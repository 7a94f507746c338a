// Stand-in for Greate's accessor mixin on Create's saw: reads and sets the saw's recipe index.
package electrolyte.greate.mixin;

public interface MixinSawBlockEntityAccessor {
    int getRecipeIndex();

    void setRecipeIndex(int recipeIndex);
}
