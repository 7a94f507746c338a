// Stand-in for Cosmonautics' RocketConfig: its client config.
package dev.devce.rocketnautics;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class RocketConfig {
    public static final Client CLIENT = new Client(new ModConfigSpec.Builder());

    private RocketConfig() {
    }

    public static final class Client {
        public final ModConfigSpec.BooleanValue enableCustomSky;

        Client(final ModConfigSpec.Builder builder) {
            enableCustomSky = builder.define("enableCustomSky", false);
        }
    }
}
