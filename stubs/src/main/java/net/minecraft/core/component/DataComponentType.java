// Stand-in for Minecraft's DataComponentType: the key of a typed component stored on an ItemStack, with its codec.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public interface DataComponentType<T> {
    /** How the component's value is saved, or null when it is not saved. */
    Codec<T> codec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    final class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(final Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            final Codec<T> saved = this.codec;
            return () -> saved;
        }
    }
}
