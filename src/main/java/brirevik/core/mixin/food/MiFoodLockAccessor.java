/*
 * Exposes Modern Industrialization's configurable-stack locked item and its listener notification,
 * so other code can replace a slot's lock and then announce the change.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.inventory.AbstractConfigurableStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AbstractConfigurableStack.class, remap = false)
public interface MiFoodLockAccessor {
    @Accessor("lockedInstance")
    void brirevik$setLockedFood(Object value);

    @Invoker("notifyListeners")
    void brirevik$notifyFoodLockChange();
}
