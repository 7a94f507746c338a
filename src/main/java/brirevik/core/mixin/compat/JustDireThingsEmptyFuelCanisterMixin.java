/*
 * Short-circuits the fuel canister's burn time: a canister whose fuel level is zero or below
 * reports 0 at once, and the rest of getBurnTime is skipped. @Pseudo lets the mixin name its
 * target class by string.
 */
package brirevik.core.mixin.compat;

@org.spongepowered.asm.mixin.Pseudo
@org.spongepowered.asm.mixin.Mixin(targets = "com.direwolf20.justdirethings.common.items.FuelCanister",
        remap = false)
public abstract class JustDireThingsEmptyFuelCanisterMixin {
    @org.spongepowered.asm.mixin.injection.Inject(method =
            "getBurnTime(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/crafting/RecipeType;)I",
            at = @org.spongepowered.asm.mixin.injection.At("HEAD"), cancellable = true, require = 1)
    private void brirevik$skipEmptyCanisterConfigLookup(
            net.minecraft.world.item.ItemStack stack,
            net.minecraft.world.item.crafting.RecipeType<?> recipeType,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Integer> result) {
        if (com.direwolf20.justdirethings.common.items.FuelCanister.getFuelLevel(stack) <= 0)
            result.setReturnValue(0);
    }
}
