// Stand-in for Minecraft's I18n: translates a key with the loaded language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public final class I18n {
    private I18n() {
    }

    public static String get(final String key, final Object... args) {
        return String.format(Language.getInstance().getOrDefault(key), args);
    }
}
