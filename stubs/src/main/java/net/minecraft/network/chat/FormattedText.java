// Stand-in for Minecraft's FormattedText: styled text.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText of(final String text) {
        return () -> text;
    }
}
