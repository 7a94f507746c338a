// Stand-in for Create's AllConfigs: the server config values the mod reads (kinetics.disableStress).
package com.simibubi.create.infrastructure.config;

public final class AllConfigs {
    private static final Server SERVER = new Server();

    private AllConfigs() {
    }

    public static Server server() {
        return SERVER;
    }

    public static final class Server {
        public final Kinetics kinetics = new Kinetics();
    }

    public static final class Kinetics {
        /**
         * Starts false and is never loaded from the server config file, unlike Create's setting.
         */
        public final ConfigBool disableStress = new ConfigBool(false);
    }

    public static final class ConfigBool {
        private boolean value;

        ConfigBool(final boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(final boolean value) {
            this.value = value;
        }
    }
}
