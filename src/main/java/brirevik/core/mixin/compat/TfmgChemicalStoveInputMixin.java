/*
 * Widens the fluid validator that the blast stove constructor passes to
 * ForceableFluidTank.withValidator. The stove's own validator is consulted first, and whatever it
 * accepts stays accepted. A fluid it rejects is still let in when all of these hold: the fluid's
 * registry id has an entry in the table, the level is set, and the mapped recipe exists as a
 * HotBlastRecipe with exactly two fluid ingredients whose secondary ingredient matches the fluid.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.machinery.metallurgy.blast_stove.BlastStoveBlockEntity;
import com.drmangotea.tfmg.recipes.HotBlastRecipe;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Admits exact hot-blast agents without allowing arbitrary fluid changes. */
@Mixin(value = BlastStoveBlockEntity.class, remap = false)
public abstract class TfmgChemicalStoveInputMixin {
  /**
   * Maps a fluid registry id to the id of the hot-blast recipe that must declare that fluid as its
   * secondary input.
   */
  @Unique
  private static final Map<ResourceLocation, ResourceLocation> brirevik$secondaryRecipes = Map.of(
      ResourceLocation.parse("tfmg:hydrogen"),
      ResourceLocation.parse("chemica:hot_blast/nitrogen"),
      ResourceLocation.parse("chemica:platinum_catalyst_carrier"),
      ResourceLocation.parse("chemica:hot_blast/naphtha"));

  /**
   * require, expect and allow set to 1 make injection fail unless the constructor has exactly one
   * matching withValidator call.
   */
  @ModifyArg(method = "<init>", at = @At(value = "INVOKE",
      target = "Lcom/drmangotea/tfmg/base/fluid/ForceableFluidTank;withValidator(Ljava/util/function/Predicate;)Lcom/drmangotea/tfmg/base/fluid/ForceableFluidTank;"),
      index = 0, require = 1, expect = 1, allow = 1)
  private Predicate<FluidStack> brirevik$admitDeclaredChemicalInput(
      Predicate<FluidStack> original) {
    // The cast through Object is needed because the mixin class is not a subtype of the stove at
    // compile time. The lambda reads the level only when it tests a fluid, since during
    // construction the level is not yet set.
    BlastStoveBlockEntity stove = (BlastStoveBlockEntity) (Object) this;
    return fluid -> {
      if (original.test(fluid)) return true;
      if (fluid.isEmpty() || stove.getLevel() == null) return false;
      var recipeId = brirevik$secondaryRecipes.get(BuiltInRegistries.FLUID.getKey(fluid.getFluid()));
      if (recipeId == null) return false;
      // The recipe is looked up on every test rather than cached, so reloaded recipe data takes
      // effect. A missing recipe, another recipe type or a mismatched ingredient gives false.
      return stove.getLevel().getRecipeManager().byKey(recipeId)
          .map(holder -> holder.value() instanceof HotBlastRecipe recipe
              && recipe.getFluidIngredients().size() == 2
              && recipe.getSecondaryIngredient().ingredient().test(fluid))
          .orElse(false);
    };
  }
}
