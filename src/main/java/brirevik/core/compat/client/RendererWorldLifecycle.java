/*
 * Resets client-side state that several optional mods hold when the client world changes or the
 * player disconnects, reaching into those mods through reflection. replaceLevel runs one block per
 * mod. Each block runs only when that mod is loaded at exactly one pinned version string, so any
 * other version is skipped. The blocks run in a fixed order. Any reflective failure is logged and
 * rethrown as an IllegalStateException, which stops the blocks after it from running. The private
 * helpers open fields, call resetParticles on status objects and build the failure exception.
 */
package brirevik.core.compat.client;

import brirevik.core.Createch2Core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Releases world-renderer caches during level transitions and disconnects.
 */
public final class RendererWorldLifecycle {
    /**
     * No instances are made; every member is static.
     */
    private RendererWorldLifecycle() {
    }

    /**
     * @param level new client world, or null when disconnecting
     */
    public static void replaceLevel(ClientLevel level) {
        if (version("watut", "1.21.0-1.2.7")) {
            try {
                Class<?> statusClass = Class.forName("com.corosus.watut.PlayerStatusManagerClient");
                // customParticleEngine is read as a static field, because get takes a null
                // receiver. It may be null, and then the setLevel call is skipped.
                Object engine = field(statusClass, "customParticleEngine").get(null);
                if (engine != null) {
                    engine.getClass().getMethod("setLevel", ClientLevel.class).invoke(engine, level);
                }
                // This extra cleanup runs only on disconnect, when level is null. It clears
                // lastLevel and resets particles for every status in both lookup maps, then for
                // the two local statuses.
                if (level == null) {
                    Class<?> modClass = Class.forName("com.corosus.watut.WatutMod");
                    Object manager = field(modClass, "playerStatusManagerClient").get(null);
                    if (manager != null) {
                        field(statusClass, "lastLevel").set(manager, null);
                        for (String name : new String[]{"lookupPlayerToStatus", "lookupPlayerToStatusPrev"}) {
                            @SuppressWarnings("unchecked")
                            Map<Object, Object> map = (Map<Object, Object>) statusClass.getField(name).get(manager);
                            for (Object status : map.values()) {
                                resetParticles(status);
                            }
                        }
                        resetParticles(statusClass.getMethod("getStatusLocal").invoke(manager));
                        resetParticles(statusClass.getMethod("getStatusPrevLocal").invoke(manager));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw failure("WATUT", e);
            }
        }

        if (version("loconautics", "0.1.3BETA")) {
            try {
                Class<?> seams = Class.forName("com.lycoris.loconautics.trainphysics.rail.RailSeams");
                @SuppressWarnings("unchecked")
                Map<Object, Object> levels = (Map<Object, Object>) field(seams, "CLIENT_LEVELS").get(null);
                // Drops every cached ClientLevel value except the new one. With level null, value
                // != level holds for every such value, so all of them go, while values of other
                // types stay.
                levels.values().removeIf(value -> value instanceof ClientLevel && value != level);
                if (level != null) {
                    seams.getMethod("trackClientLevel", Level.class).invoke(null, level);
                }
            } catch (ReflectiveOperationException e) {
                throw failure("Loconautics", e);
            }
        }

        if (version("punchy", "3.2b")) {
            try {
                Class<?> arms = Class.forName("punchy.client.api.ArmLooks");
                // getMethod needs the exact parameter types, primitives included, and invoke
                // unboxes 0.0f, 0 and false to match them. The call passes only nulls, zeros and
                // false.
                arms.getMethod("begin", Object.class, boolean.class, boolean.class,
                                float.class, int.class, Object.class, Object.class, Object.class,
                                Object.class, boolean.class)
                        .invoke(null, null, false, false, 0.0f, 0, null, null, null, null, false);
            } catch (ReflectiveOperationException e) {
                throw failure("Punchy", e);
            }
        }

        if (version("diegesis", "1.0.0-beta.14")) {
            try {
                Class<?> clearView = Class.forName("com.pockyl.diegesis.impl.client.render.ClearView");
                clearView.getMethod("restoreParticle").invoke(null);
                // The null is wrapped in an array so invoke sees one null argument. A bare null
                // would be read as a null argument array, which means no arguments.
                clearView.getMethod("entity", Entity.class).invoke(null, new Object[]{null});
            } catch (ReflectiveOperationException e) {
                throw failure("Diegesis", e);
            }
        }

        if (version("the_beyond", "1.0.1")) {
            try {
                Class<?> neighbourhood = Class.forName(
                        "com.thebeyond.common.entity.util.livingblock.LivingBlockNeighbourhood");
                Object side = field(neighbourhood, "CLIENT").get(null);
                // getDeclaredMethod looks only at the runtime class of CLIENT, not its
                // superclasses, and setAccessible lets a non-public reset be called.
                Method reset = side.getClass().getDeclaredMethod("reset");
                reset.setAccessible(true);
                reset.invoke(side);
                ((Collection<?>) field(side.getClass(), "found").get(side)).clear();
            } catch (ReflectiveOperationException e) {
                throw failure("The Beyond", e);
            }
        }
    }

    /**
     * Null statuses are skipped, so a missing local or previous status causes no error.
     */
    private static void resetParticles(Object status) throws ReflectiveOperationException {
        if (status != null) {
            status.getClass().getMethod("resetParticles").invoke(status);
        }
    }

    /**
     * Finds the field on exactly this class, ignoring superclasses, and opens it for reflective
     * access whatever its modifier.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * True only when the mod is loaded and its version text matches exactly. A missing mod gives
     * an empty Optional and so false.
     */
    private static boolean version(String mod, String expected) {
        return ModList.get().getModContainerById(mod)
                .map(container -> container.getModInfo().getVersion().toString().equals(expected))
                .orElse(false);
    }

    /**
     * Logs the cause and returns the exception rather than throwing it, so each catch block can
     * write throw failure(...).
     */
    private static IllegalStateException failure(String mod, Exception exception) {
        Createch2Core.LOGGER.error("[Createch 2 Core] {} renderer world cleanup failed", mod, exception);
        return new IllegalStateException(mod + " renderer world cleanup failed", exception);
    }
}
