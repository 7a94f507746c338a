// Stand-in for Malum's ClientConfig: its client config values, each defined by a builder lambda.
package com.sammy.malum.config;

import net.neoforged.neoforge.common.ModConfigSpec;
import team.lodestar.lodestone.systems.config.ConfigValueHolder;

public final class ClientConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ConfigValueHolder<Boolean> DELAYED_PARTICLE_RENDERING =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("delayedParticleRendering", true));
    public static final ConfigValueHolder<Boolean> SCREENSHAKE =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("screenshake", true));
    public static final ConfigValueHolder<Boolean> SPIRIT_TOOLTIPS =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("spiritTooltips", true));
    public static final ConfigValueHolder<Boolean> SOULWARD_BAR =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("soulwardBar", true));
    public static final ConfigValueHolder<Boolean> SCARF_CAPE =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("scarfCape", true));
    public static final ConfigValueHolder<Float> SCARF_OPACITY =
            new ConfigValueHolder<>(BUILDER, builder -> builder.define("scarfOpacity", 0.7F));

    private ClientConfig() {
    }
}
