// Stand-in for High Seas' SailWindSystem: turns the wind into sail pull and trims each sail.
package com.maxenonyme.highseas.sail;

import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.phys.Vec3;

public final class SailWindSystem {
    private static Map<UUID, Double> TRIMS = new HashMap<>();

    private SailWindSystem() {
    }

    public static double pull(final Vec3 wind, final double nx, final double ny, final double nz) {
        return SailForce.pointOfSail(wind, nx, ny, nz, 0.0, 1.0, 0.0);
    }

    public static void sail(final SubLevel sublevel, final Drive drive) {
        TRIMS.put(sublevel.getUniqueId(), drive.windDrive);
    }

    public static boolean trimmed(final UUID id) {
        return TRIMS.containsKey(id);
    }

    public static class Drive implements dev.atl4s.deepseastfcwater.mixin.HighSeasDriveAccess {
        private final double windDrive;

        public Drive(final double windDrive) {
            this.windDrive = windDrive;
        }

        @Override
        public double deepSeasCompat$windDrive() {
            return windDrive;
        }
    }
}
