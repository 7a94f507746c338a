// Stand-in for Minecraft's Font: the text renderer; nothing is drawn here.
package net.minecraft.client.gui;

public class Font {
    /** Every glyph is 6 pixels wide here. */
    public static final int GLYPH_WIDTH = 6;

    public int width(final String text) {
        return text.length() * GLYPH_WIDTH;
    }

    /** The longest start of the text that fits in the width. */
    public net.minecraft.network.chat.FormattedText substrByWidth(final net.minecraft.network.chat.FormattedText text,
            final int maxWidth) {
        final String string = text.getString();
        return net.minecraft.network.chat.FormattedText.of(string.substring(0, Math.min(string.length(),
                maxWidth / GLYPH_WIDTH)));
    }
}
