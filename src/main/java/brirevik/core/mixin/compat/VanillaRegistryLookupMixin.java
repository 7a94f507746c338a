/*
 * Wraps the whole of VanillaRegistries.createLookup, so the original body runs only through
 * VanillaLookupScope.call, and whatever that call returns becomes the method's result.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.VanillaLookupScope;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.registries.VanillaRegistries;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(VanillaRegistries.class)
public abstract class VanillaRegistryLookupMixin {
  @WrapMethod(method = "createLookup")
  private static HolderLookup.Provider brirevik$scopeVanillaBootstrap(
      Operation<HolderLookup.Provider> original) {
    return VanillaLookupScope.call(original::call);
  }
}
