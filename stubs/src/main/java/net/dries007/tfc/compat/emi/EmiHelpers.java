// Stand-in for TFC's EmiHelpers: its EMI conversions.
package net.dries007.tfc.compat.emi;

import java.util.Arrays;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.core.component.DataComponentPatch;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class EmiHelpers {
    private EmiHelpers() {
    }

    public static EmiIngredient toIngredient(final SizedFluidIngredient ingredient) {
        return EmiIngredient.of(Arrays.stream(ingredient.getFluids())
                .map(stack -> EmiStack.of(stack.getFluid(), DataComponentPatch.builder().build(), stack.getAmount()))
                .toList(), ingredient.amount());
    }
}
