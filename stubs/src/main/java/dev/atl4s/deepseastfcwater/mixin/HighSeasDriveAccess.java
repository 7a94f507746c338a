// Stand-in for DeepSeas TFC Water's HighSeasDriveAccess: its accessor onto a High Seas sail drive.
package dev.atl4s.deepseastfcwater.mixin;

public interface HighSeasDriveAccess {
    double deepSeasCompat$windDrive();
}
