// Stand-in for Minecraft's Advancement: an advancement, built with its criteria (none modelled here).
package net.minecraft.advancements;

public record Advancement(String description) {
    public static final class Builder {
        private final String description;

        private Builder(final String description) {
            this.description = description;
        }

        public static Builder recipeAdvancement() {
            return new Builder("recipes/root");
        }

        public Advancement build() {
            return new Advancement(description);
        }
    }
}
