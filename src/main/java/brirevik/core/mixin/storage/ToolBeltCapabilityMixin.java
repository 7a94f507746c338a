/*
 * Makes the tool belt item build a PortableToolBeltHandler wherever getComponentItemHandler would
 * construct a plain ComponentItemHandler. The replacement receives the same parent holder,
 * component type and slot count.
 */
package brirevik.core.mixin.storage;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.storage.PortableToolBeltHandler;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.MutableDataComponentHolder;
import net.neoforged.neoforge.items.ComponentItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "dev.gigaherz.toolbelt.belt.ToolBeltItem", remap = false)
public abstract class ToolBeltCapabilityMixin {

    // Replaces the belt's item handler with the guarded portable handler
    @WrapOperation(
            method = "getComponentItemHandler",
            at = @At(
                    value = "NEW",
                    target = "(Lnet/neoforged/neoforge/common/MutableDataComponentHolder;Lnet/minecraft/core/component/DataComponentType;I)Lnet/neoforged/neoforge/items/ComponentItemHandler;"
            )
    )
    private static ComponentItemHandler brirevik$guardBeltCapability(MutableDataComponentHolder parent,
                                                                      DataComponentType<ItemContainerContents> component,
                                                                      int size,
                                                                      Operation<ComponentItemHandler> original) {
        // The wrapped constructor is never called, so the replacement is the only handler created.
        // It must be assignable to ComponentItemHandler to match the method's return type. Any
        // behaviour the plain handler had now comes only from that subclass.
        return new PortableToolBeltHandler(parent, component, size);
    }
}
