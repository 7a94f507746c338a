/*
 * Adjusts a client fall-physics controller to the local atmosphere reported by NativeAtmosphere.
 * In earthlike pressure and gravity canFall is left alone; otherwise falling is refused unless a
 * canopy is deployed and pressure is positive, in which case the original check decides. The
 * profile used by applyPhysics gets its gravity scaled by a gravity factor and its drag, steering,
 * look and wind terms scaled by an air-density factor. Wind intensity in updateWind is scaled by
 * the same density factor.
 */
package brirevik.core.mixin.environment.client;

import brirevik.core.environment.AtmosphericAerodynamicsPolicy;
import brirevik.core.environment.NativeAtmosphere;

import dev.fallphysics.client.ClientFallController;
import dev.fallphysics.client.ClientFallStates;
import dev.fallphysics.core.FallState;
import dev.fallphysics.core.FallTuning;
import dev.fallphysics.core.PoseProfile;
import dev.fallphysics.core.WindModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies air-density physics while native atmospheres preserve ordinary free fall.
 */
@Mixin(value = ClientFallController.class, remap = false)
public abstract class FallPhysicsClientControllerMixin {
	/**
	 * Setting a return value at HEAD cancels the original canFall. Returning without setting one
	 * lets the original method decide.
	 */
	@Inject(method = "canFall", at = @At("HEAD"), cancellable = true)
	private static void brirevik$preserveNativeFreeFall(
		LocalPlayer player, CallbackInfoReturnable<Boolean> callback) {
		double pressure = NativeAtmosphere.pressure(player);
		double gravity = NativeAtmosphere.gravityMagnitude(player);
		if (AtmosphericAerodynamicsPolicy.isEarthlike(pressure, gravity)) {
			return;
		}
		FallState state = ClientFallStates.get(player).state;
		// Example: under non-earthlike conditions with no canopy, or with pressure 0.0 or below
		// even with a canopy, canFall returns false.
		if (!state.canopyDeployed() || pressure <= 0.0) {
			callback.setReturnValue(false);
		}
	}

	/**
	 * Every activeProfile call inside applyPhysics passes through here, so the original physics
	 * code works with the rescaled profile.
	 */
	@Redirect(
		method = "applyPhysics",
		at = @At(value = "INVOKE",
			target = "Ldev/fallphysics/core/FallState;activeProfile(Ldev/fallphysics/core/FallTuning;)Ldev/fallphysics/core/PoseProfile;"))
	private static PoseProfile brirevik$scaleNativeAtmosphere(FallState state, FallTuning tuning) {
		PoseProfile profile = state.activeProfile(tuning);
		// The redirected call carries no player, so the player is read from the client instance.
		// With no player, the unscaled profile is used.
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null) {
			return profile;
		}
		double density = AtmosphericAerodynamicsPolicy.airDensityFactor(NativeAtmosphere.pressure(player));
		double gravity = AtmosphericAerodynamicsPolicy.gravityFactor(
			NativeAtmosphere.gravityMagnitude(player));
		// A new PoseProfile is built, leaving the one from activeProfile unmodified. fovBoost,
		// damageScale and transitionTicks are copied unscaled.
		return new PoseProfile(
			profile.gravity * gravity,
			profile.verticalDrag * density,
			profile.horizontalDrag * density,
			profile.steerAcceleration * density,
			profile.lookConversion * density,
			profile.windScale * density,
			profile.fovBoost,
			profile.damageScale,
			profile.transitionTicks);
	}

	@Redirect(
		method = "updateWind",
		at = @At(value = "INVOKE",
			target = "Ldev/fallphysics/core/WindModel;intensity(DDLdev/fallphysics/core/FallTuning;)D"))
	private static double brirevik$scaleNativeWind(
		double speed, double windScale, FallTuning tuning) {
		// The density factor multiplies the base intensity; for example, a factor of 0.5 turns an
		// intensity of 0.8 into 0.4. Without a player, the intensity is returned unscaled.
		double intensity = WindModel.intensity(speed, windScale, tuning);
		LocalPlayer player = Minecraft.getInstance().player;
		return player == null
			? intensity
			: intensity * AtmosphericAerodynamicsPolicy.airDensityFactor(
				NativeAtmosphere.pressure(player));
	}
}
