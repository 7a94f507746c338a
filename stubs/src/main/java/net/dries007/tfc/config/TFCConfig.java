// Stand-in for TFC's TFCConfig: TFC's server config values (at their defaults; no config file is read here).
package net.dries007.tfc.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TFCConfig {
    public static final ServerConfig SERVER = new ServerConfig(new ModConfigSpec.Builder());

    private TFCConfig() {
    }

    public static final class ServerConfig {
        public final ModConfigSpec.BooleanValue enableVanillaMobsSpawningWithEnchantments;
        public final ModConfigSpec.BooleanValue enableVanillaMobsSpawningWithVanillaEquipment;

        ServerConfig(final ModConfigSpec.Builder builder) {
            enableVanillaMobsSpawningWithEnchantments = builder.define("enableVanillaMobsSpawningWithEnchantments", false);
            enableVanillaMobsSpawningWithVanillaEquipment = builder.define("enableVanillaMobsSpawningWithVanillaEquipment", false);
        }
    }
}
