// Stand-in for Electro-Energetics' CEELang: formats values for display ("872.3 V").
package com.george_vi.electroenergetics.foundation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.network.chat.MutableComponent;

public final class CEELang {
    private CEELang() {
    }

    public static Text formatVoltage(final double volts) {
        return new Text(new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(volts) + " V");
    }

    public record Text(String string) {
        public MutableComponent component() {
            return () -> string;
        }
    }
}
