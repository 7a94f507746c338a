// Stand-in for Minecraft's Component: chat/GUI text, either literal or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

public interface Component extends net.minecraft.network.chat.FormattedText {
    /** The text; a translatable component gives its key, as no language is loaded here. */
    String getString();

    /** Components here are immutable values, so a copy is the component itself. */
    default Component copy() {
        return this;
    }

    static Component empty() {
        return literal("");
    }

    static MutableComponent literal(final String text) {
        return new Literal(text);
    }

    static Component translatable(final String key) {
        return new Translatable(key, List.of());
    }

    static Component translatable(final String key, final Object... args) {
        return new Translatable(key, Arrays.asList(args));
    }

    record Literal(String text) implements MutableComponent {
        @Override
        public String getString() {
            return text;
        }
    }

    record Translatable(String key, List<Object> args) implements Component {
        @Override
        public String getString() {
            return key;
        }
    }
}
