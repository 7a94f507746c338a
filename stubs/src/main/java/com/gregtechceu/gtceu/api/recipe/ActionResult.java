// Stand-in for GregTech CEu's ActionResult: whether a recipe step may go on.
package com.gregtechceu.gtceu.api.recipe;

public record ActionResult(boolean isSuccess) {
    public static final ActionResult SUCCESS = new ActionResult(true);
    public static final ActionResult FAIL_NO_REASON = new ActionResult(false);
}
