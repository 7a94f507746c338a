/*
 * Exposes the ItemContainerContents constructor as a static invoker, so a contents component can
 * be built directly from a list of stacks.
 */
package brirevik.core.mixin.storage;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ItemContainerContents.class)
public interface ItemContainerContentsAccessor
{
    @Invoker("<init>")
    static ItemContainerContents brirevik$copySlots(final List<ItemStack> items)
    {
        throw new AssertionError("Mixin constructor invoker was not applied");
    }
}
