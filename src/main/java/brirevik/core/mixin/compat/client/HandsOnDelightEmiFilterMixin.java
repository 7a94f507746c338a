package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(
        targets = "com.pockyl.handson_delight.compat.emi.HandsOnEmiPlugin",
        remap = false
)
public abstract class HandsOnDelightEmiFilterMixin {
    /**
     * HandsOn-Delight's EMI plugin compares optional recipe IDs with {@code Set.contains}.
     * Recipes without an ID are treated as not contained instead of asking the set about
     * {@code null}.
     */
    @WrapOperation(
            method =
                    "lambda$register$0(Ljava/util/Set;Ldev/emi/emi/api/recipe/EmiRecipe;)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/Set;contains(Ljava/lang/Object;)Z"
            ),
            require = 1
    )
    private static boolean brirevik$skipIdlessRecipes(
            final Set<?> boardDishes,
            final Object recipeId,
            final Operation<Boolean> original
    ) {
        // A null ID returns false before contains is called, since some Set implementations throw
        // on null.
        return recipeId != null && original.call(boardDishes, recipeId);
    }
}
