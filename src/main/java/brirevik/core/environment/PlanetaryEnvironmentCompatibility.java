/*
 * Applies pressure damage to players and checks the loaded data against Sable's physics.
 * initialize registers EnvironmentData's reload listener and a post-tick player handler. The
 * handler reads the current snapshot, samples Sable air pressure at the player, classifies it with
 * the configured thresholds and damages unprotected players on a fixed tick interval.
 * validateRuntime, given a running server, samples each configured dimension at its spawn point.
 * It throws when Sable's pressure falls in a different band than the data declares.
 */
package brirevik.core.environment;

import com.st0x0ef.stellaris.common.oxygen.GlobalOxygenManager;

import brirevik.core.Createch2Core;

import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;

import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Vector3d;

/**
 * Applies native planetary pressure rules and validates them against Sable at runtime.
 */
public final class PlanetaryEnvironmentCompatibility {
    private PlanetaryEnvironmentCompatibility() {
    }

    public static void initialize() {
        NeoForge.EVENT_BUS.addListener(EnvironmentData::addReloadListener);
        NeoForge.EVENT_BUS.addListener(EventPriority.NORMAL, PlayerTickEvent.Post.class,
                PlanetaryEnvironmentCompatibility::onPlayerTick);
        Createch2Core.LOGGER.info("[Createch 2 Core] Native planetary environment integration registered");
    }

    /**
     * Needs the data already loaded and every configured dimension loaded. The first missing level
     * or band mismatch throws and ends the loop.
     */
    public static void validateRuntime(MinecraftServer server) {
        EnvironmentData.PressureSettings settings = EnvironmentData.pressureSettings();
        int pressureChecks = 0;

        for (Map.Entry<ResourceLocation, EnvironmentData.DimensionEnvironment> entry
                : EnvironmentData.configuredEnvironments().entrySet()) {
            ResourceLocation dimensionId = entry.getKey();
            ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimensionId);
            ServerLevel level = server.getLevel(dimensionKey);
            if (level == null) {
                throw new IllegalStateException(
                        "[Createch 2 Core] Configured planetary environment is not loaded: " + dimensionId);
            }

            // Only the shared spawn position is sampled, so pressure that varies by place is
            // checked at that single point.
            BlockPos samplePosition = level.getSharedSpawnPos();
            double pressure = DimensionPhysicsData
                    .getAirPressure(level, new Vector3d(
                            samplePosition.getX(), samplePosition.getY(), samplePosition.getZ()));
            // Gravity and drag are only logged, never compared with the data. Gravity is the
            // length of the sampled vector.
            double gravity = DimensionPhysicsData
                    .getGravity(level, new Vector3d(
                            samplePosition.getX(), samplePosition.getY(), samplePosition.getZ())).length();
            double drag = DimensionPhysicsData
                    .getUniversalDrag(level);
            EnvironmentPolicy.PressureBand actualBand = EnvironmentPolicy.classifyPressure(
                    pressure, settings.vacuumMaximumAtmospheres(),
                    settings.safeMinimumAtmospheres(), settings.safeMaximumAtmospheres());
            if (actualBand != entry.getValue().pressureClass()) {
                throw new IllegalStateException("[Createch 2 Core] Sable pressure classification mismatch for "
                        + dimensionId + ": configured=" + entry.getValue().pressureClass()
                        + ", actual=" + actualBand + ", pressure=" + pressure + " atm");
            }
            // Counts the dimensions that passed, logged below as the total.
            pressureChecks++;
            Createch2Core.LOGGER.info(
                    "[Createch 2 Core] Environment gate {}: pressure={} atm ({}), gravity={} m/s^2, drag={}",
                    dimensionId, String.format(Locale.ROOT, "%.6g", pressure),
                    actualBand.name().toLowerCase(Locale.ROOT),
                    String.format(Locale.ROOT, "%.6g", gravity),
                    String.format(Locale.ROOT, "%.6g", drag));
        }
        Createch2Core.LOGGER.info("[Createch 2 Core] Native environment pressure checks: {}", pressureChecks);
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs only on the server, and only for players who are neither in creative mode nor
        // spectating.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.isCreative() || player.isSpectator()) {
            return;
        }
        ResourceLocation dimensionId = player.level().dimension().location();
        EnvironmentData.DimensionEnvironment environment = EnvironmentData.environment(dimensionId);
        // Dimensions without a profile, or with pressure_gameplay false, never cause pressure
        // damage.
        if (environment == null || !environment.pressureGameplay()) {
            return;
        }

        EnvironmentData.PressureSettings settings = EnvironmentData.pressureSettings();
        // damageIntervalTicks is at least 1 after validate and 40 in EMPTY, so the modulo never
        // divides by zero. With 40, checks run when tickCount is 0, 40, 80 and so on.
        if (player.tickCount % settings.damageIntervalTicks() != 0) {
            return;
        }

        double pressure = DimensionPhysicsData.getAirPressure(player.level(),
                new Vector3d(player.getX(), player.getY(), player.getZ()));
        EnvironmentPolicy.PressureBand band = EnvironmentPolicy.classifyPressure(pressure,
                settings.vacuumMaximumAtmospheres(), settings.safeMinimumAtmospheres(),
                settings.safeMaximumAtmospheres());
        // Any one protection is enough: a safe band, a complete configured suit, or Stellaris
        // oxygen at the player's block position.
        if (band == EnvironmentPolicy.PressureBand.SAFE
                || EnvironmentData.hasCompletePressureSuit(player)
                || GlobalOxygenManager.getInstance().getOrCreateDimensionManager(player.serverLevel())
                .hasOxygenAt(player.blockPosition())) {
            return;
        }

        // DENSE takes the high-pressure damage, and any other unsafe band takes the low-pressure
        // damage.
        float damage = band == EnvironmentPolicy.PressureBand.DENSE
                ? settings.highPressureDamage()
                : settings.lowPressureDamage();
        player.hurt(player.damageSources().generic(), damage);
        // %.4g keeps four significant digits, so 0.25 atm shows as 0.2500.
        String atmosphereValue = String.format(Locale.ROOT, "%.4g", pressure);
        String translationKey = band == EnvironmentPolicy.PressureBand.DENSE
                ? "message.createch2core.pressure.high" : "message.createch2core.pressure.low";
        // The message is sent as an overlay, so it appears above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable(translationKey, atmosphereValue), true);
    }
}
