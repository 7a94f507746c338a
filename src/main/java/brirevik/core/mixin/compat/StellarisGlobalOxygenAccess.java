/*
 * Accessor interface on Stellaris's GlobalOxygenManager that hands out its private
 * dimensionManagers map.
 */
package brirevik.core.mixin.compat;

import com.st0x0ef.stellaris.common.oxygen.DimensionOxygenManager;
import com.st0x0ef.stellaris.common.oxygen.GlobalOxygenManager;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = GlobalOxygenManager.class, remap = false)
public interface StellarisGlobalOxygenAccess {
    /**
     * Returns the manager's own map keyed by level.
     */
    @Accessor("dimensionManagers")
    Map<ResourceKey<Level>, DimensionOxygenManager> brirevik$getDimensionManagers();
}
