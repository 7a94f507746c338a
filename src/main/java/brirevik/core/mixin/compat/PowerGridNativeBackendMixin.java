/*
 * Replaces PowerGrid's native-solver load call during init with an operating-system check. On
 * systems other than Linux and Windows, the load is skipped and a log line names the system.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.Locale;

import org.patryk3211.powergrid.electricity.sim.solver.NativeMNA;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/// Loads PowerGrid's native solver only on Linux and Windows; on other operating systems the load is
/// skipped and the configured Java solver is used.
@Pseudo
@Mixin(targets = "org.patryk3211.powergrid.PowerGrid", remap = false)
public abstract class PowerGridNativeBackendMixin {
    @Redirect(
        method = "init",
        at = @At(
            value = "INVOKE",
            target = "Lorg/patryk3211/powergrid/electricity/sim/solver/NativeMNA;tryLoad()V"
        )
    )
    private static void brirevik$loadNativeBackendOnlyWhenPackaged() {
        // When os.name is unset the empty default matches neither name, so loading is skipped. The
        // log line then falls back to "unknown OS".
        String operatingSystem = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (operatingSystem.contains("linux") || operatingSystem.contains("windows")) {
            NativeMNA.tryLoad();
            return;
        }

        Createch2Core.LOGGER.info(
            "[Createch 2 Core] Power Grid native backend unavailable on {}; using configured Java solver",
            System.getProperty("os.name", "unknown OS")
        );
    }
}
