package brirevik.core.food;

/// Implemented by crafting containers that can recompute their food output.
public interface LiveFoodCrafting {
    /**
     * Called to recompute the output once the food state of the inputs may have changed.
     */
    void brirevik$refreshFoodOutput();
}
