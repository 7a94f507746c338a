// Stand-in for Minecraft's Language: the loaded translations (none here: a key translates to itself).
package net.minecraft.locale;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Language {
    private static final Language INSTANCE = new Language();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(final String key) {
        return key;
    }

    public FormattedCharSequence getVisualOrder(final FormattedText text) {
        return new FormattedCharSequence(text.getString());
    }
}
