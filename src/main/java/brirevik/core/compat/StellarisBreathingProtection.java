/*
 * Answers, on the server, whether Stellaris's own rules already protect a player from lack of
 * oxygen. It returns false when the oxygen system is off, when the manager objects lack the
 * accessor interfaces, when the dimension has no manager bound to this exact level, or when the
 * planet has oxygen. Otherwise oxygenated armor protects outright, while a jet or space suit
 * protects only if its chestplate holds oxygen fluid.
 */
package brirevik.core.compat;

import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import com.st0x0ef.stellaris.Stellaris;
import com.st0x0ef.stellaris.common.oxygen.DimensionOxygenManager;
import com.st0x0ef.stellaris.common.oxygen.GlobalOxygenManager;
import com.st0x0ef.stellaris.common.registry.DataComponentsRegistry;
import com.st0x0ef.stellaris.common.registry.FluidRegistry;
import com.st0x0ef.stellaris.common.utils.Utils;

import brirevik.core.mixin.compat.StellarisDimensionOxygenAccess;
import brirevik.core.mixin.compat.StellarisGlobalOxygenAccess;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;

/** Reads Stellaris's server-side breathing protection state. */
public final class StellarisBreathingProtection {
    private StellarisBreathingProtection() {}

    public static boolean hasNativeProtection(ServerPlayer player) {
        if (!Stellaris.CONFIG.oxygenConfig.enableOxygenSystem
                || !(GlobalOxygenManager.getInstance() instanceof StellarisGlobalOxygenAccess global)) return false;
        ServerLevel level = player.serverLevel();
        // The map may be null, and a null map is treated the same as a dimension with no manager.
        Map<ResourceKey<Level>, DimensionOxygenManager> managers = global.brirevik$getDimensionManagers();
        DimensionOxygenManager manager = managers == null ? null : managers.get(level.dimension());
        if (!(manager instanceof StellarisDimensionOxygenAccess dimension)
                || dimension.brirevik$getOwningLevel() != level
                || dimension.brirevik$getPlanetHasOxygen()) return false;
        if (Utils.isLivingInOxygenatedArmor(player)) return true;
        if (!Utils.isLivingInJetSuit(player) && !Utils.isLivingInSpaceSuit(player)) return false;
        FluidAmountMapDataComponent fluids = player.getItemBySlot(EquipmentSlot.CHEST).get(DataComponentsRegistry.FLUID_LIST.get());
        // Only the first fluid entry is checked; it must be the still oxygen fluid with an amount
        // above zero.
        return fluids != null && fluids.getFluid(0) == FluidRegistry.OXYGEN_STILL.get() && fluids.getAmount(0) > 0;
    }
}
