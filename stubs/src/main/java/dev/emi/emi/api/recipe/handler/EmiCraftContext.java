// Stand-in for EMI's EmiCraftContext: the screen handler a recipe is filled into.
package dev.emi.emi.api.recipe.handler;

public class EmiCraftContext<T> {
    private final T screenHandler;

    public EmiCraftContext(final T screenHandler) {
        this.screenHandler = screenHandler;
    }

    public T getScreenHandler() {
        return screenHandler;
    }
}
