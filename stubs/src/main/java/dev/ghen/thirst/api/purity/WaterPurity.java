// Stand-in for Thirst's WaterPurity: the purity level a water fluid carries in its components.
package dev.ghen.thirst.api.purity;

import java.util.Optional;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public final class WaterPurity {
    public static final DataComponentType<Integer> PURITY = DataComponentType.<Integer>builder().build();
    private static final String[] NAMES = {"dirty", "slightly_dirty", "acceptable", "purified"};

    private WaterPurity() {
    }

    public static int getPurity(final DataComponentPatch components) {
        final Optional<? extends Integer> purity = components.get(PURITY);
        return purity == null || purity.isEmpty() ? -1 : Math.max(0, Math.min(NAMES.length - 1, purity.get()));
    }

    public static Component getPurityText(final int purity) {
        return Component.translatable("thirst.purity." + NAMES[purity]);
    }
}
