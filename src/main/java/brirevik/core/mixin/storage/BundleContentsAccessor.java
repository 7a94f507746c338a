/*
 * Gives code a static way to call the BundleContents constructor directly with an explicit item
 * list and weight fraction.
 */
package brirevik.core.mixin.storage;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BundleContents.class)
public interface BundleContentsAccessor
{
    @Invoker("<init>")
    static BundleContents brirevik$copyBundle(final List<ItemStack> items, final Fraction weight)
    {
        throw new AssertionError("Mixin constructor invoker was not applied");
    }
}
