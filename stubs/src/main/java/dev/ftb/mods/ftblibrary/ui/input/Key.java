// Stand-in for FTB Library's Key: a pressed key.
package dev.ftb.mods.ftblibrary.ui.input;

public class Key {
    public final int keyCode;
    public final int scanCode;

    public Key(final int keyCode, final int scanCode) {
        this.keyCode = keyCode;
        this.scanCode = scanCode;
    }
}
