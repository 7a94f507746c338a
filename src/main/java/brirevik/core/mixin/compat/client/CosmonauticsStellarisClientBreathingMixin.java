/*
 * Guards the setCanBreathe call in Cosmonautics's breathing handler so that a denial for the local
 * client player can be skipped when Stellaris's oxygen rules would already protect that player.
 * The helper checks the thread, player identity, level, Stellaris's oxygen setting, the planet and
 * the worn suit in that order, and returns false at the first failed check.
 */
package brirevik.core.mixin.compat.client;

import com.fej1fun.potentials.components.FluidAmountMapDataComponent;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.st0x0ef.stellaris.Stellaris;
import com.st0x0ef.stellaris.common.registry.DataComponentsRegistry;
import com.st0x0ef.stellaris.common.registry.FluidRegistry;
import com.st0x0ef.stellaris.common.utils.PlanetUtil;
import com.st0x0ef.stellaris.common.utils.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(
        targets = "dev.devce.rocketnautics.content.physics.GlobalSpacePhysicsHandler",
        remap = false
)
public abstract class CosmonauticsStellarisClientBreathingMixin {
    // When Cosmonautics would deny breathing to the local client player although the event
    // currently allows it, keep the event as it is if Stellaris would protect that player:
    // on a current planet without oxygen, wearing oxygenated armor, or a jet or space suit
    // whose chest piece holds oxygen.
    @WrapOperation(
            method = {"onLivingBreathe(Lnet/neoforged/neoforge/event/entity/living/LivingBreatheEvent;)V"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/event/entity/living/LivingBreatheEvent;setCanBreathe(Z)V",
                    remap = false
            ),
            require = 1,
            allow = 1,
            remap = false
    )
    private static void brirevik$predictNativeStellarisProtection(
            final LivingBreatheEvent event,
            final boolean canBreathe,
            final Operation<Void> original
    ) {
        // Only a switch from breathable to not breathable is skipped. Calls that keep or grant
        // breathing, or that concern other entities, always reach the original.
        if (
                !canBreathe
                        && event.canBreathe()
                        && event.getEntity() instanceof LocalPlayer player
                        && brirevik$hasCurrentNativeClientProtection(player)
        ) {
            return;
        }

        original.call(event, canBreathe);
    }

    @Unique
    private static boolean brirevik$hasCurrentNativeClientProtection(
            final LocalPlayer player
    ) {
        var minecraft = Minecraft.getInstance();
        // Nothing is predicted off the client thread, or for a LocalPlayer other than the one
        // Minecraft currently holds.
        if (!minecraft.isSameThread() || minecraft.player != player) return false;
        if (!(player.level() instanceof ClientLevel level)) return false;
        // There is no protection when the player's level is not the client's current level, or
        // when Stellaris's oxygen system is off.
        if (minecraft.level != level || !Stellaris.CONFIG.oxygenConfig.enableOxygenSystem) {
            return false;
        }

        var dimension = level.dimension().location();
        var planet = PlanetUtil.getPlanet(dimension);
        // The planet found must belong to exactly this dimension. A planet with oxygen needs no
        // suit, so the result is false.
        if (
                planet == null
                        || !planet.dimension().equals(dimension)
                        || planet.oxygen()
        ) {
            return false;
        }

        if (Utils.isLivingInOxygenatedArmor(player)) return true;
        // Oxygenated armor protects on its own. Otherwise a jet or space suit is required before
        // the chest tank is read.
        if (!Utils.isLivingInJetSuit(player) && !Utils.isLivingInSpaceSuit(player)) return false;

        FluidAmountMapDataComponent storage = player.getItemBySlot(EquipmentSlot.CHEST)
                .get(DataComponentsRegistry.FLUID_LIST.get());
        // Only the first fluid slot counts, and it must hold still oxygen with an amount above
        // zero. A missing component, another fluid or an empty tank gives false.
        return storage != null
                && storage.getFluid(0) == FluidRegistry.OXYGEN_STILL.get()
                && storage.getAmount(0) > 0L;
    }
}
