// Stand-in for Ragdoll Reactions' ReactionSettings: the trigger settings (the mod's defaults; no config file here).
package dev.leo.ragdollreactions.config;

public final class ReactionSettings {
    private static final Triggers TRIGGERS = new Triggers(new Crash(4.0F));

    private ReactionSettings() {
    }

    public static Triggers triggers() {
        return TRIGGERS;
    }

    public record Triggers(Crash crash) {
    }

    public record Crash(float minDamage) {
    }
}
